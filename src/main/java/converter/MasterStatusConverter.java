package converter;

/**
 * Converts the master status codes 'A' and 'I' to display names and back.
 */
public class MasterStatusConverter extends BaseConverter {

    public MasterStatusConverter() {
        // Keys stay Character because BaseConverter looks them up by char.
        map.put('A', "Active");
        map.put('I', "Inactive");
    }
}
