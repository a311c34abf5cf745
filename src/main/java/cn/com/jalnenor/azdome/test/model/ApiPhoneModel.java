package cn.com.jalnenor.azdome.test.model;

/**
 * Reply of the account API's register and password-reset calls, JSON filled by Gson:
 * {"message":"...","data":{"token":"..."}}.
 */
public class ApiPhoneModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
