package cn.com.jalnenor.azdome.test.model;

/**
 * Reply of the account API's captcha and login calls, JSON filled by Gson:
 * {"message":"...","data":...}; data is the login token string.
 */
public class ApiModel {

    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
