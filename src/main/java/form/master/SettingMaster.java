/*
 * Lists settings by settingCode and description; SettingPanel shows the selected setting for
 * editing.
 */
package form.master;

import entity.Setting;

import panel.SettingPanel;

/**
 * Setting master.
 */
public class SettingMaster extends BaseMaster {

    public SettingMaster() {
        super(Setting.class, "settingCode", "description", new SettingPanel());
    }
}
