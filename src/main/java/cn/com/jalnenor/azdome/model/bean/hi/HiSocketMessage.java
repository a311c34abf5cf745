package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * A Hi camera push event as JSON, e.g. {"eventid":"STATEMNG_START","arg1":"1"}; filled by Gson.
 */
public class HiSocketMessage {

    private String eventid;
    private String arg1;

    public String getEventid() {
        return eventid;
    }

    public String getArg1() {
        return arg1;
    }
}
