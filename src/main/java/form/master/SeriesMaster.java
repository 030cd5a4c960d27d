package form.master;

import entity.Series;

import panel.SeriesPanel;

/**
 * Series master: the last number given for each document prefix.
 */
public class SeriesMaster extends BaseMaster {

    public SeriesMaster() {
        // Lists each series by code and description.
        super(Series.class, "seriesCode", "description", new SeriesPanel());
    }
}
