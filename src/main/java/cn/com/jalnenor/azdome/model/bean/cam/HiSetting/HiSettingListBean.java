/*
 * Models the Hi camera's capability reply as nested beans: topics hold items, and each item holds
 * its command number, name, switch state and lists of choices, each choice being only an Id
 * string. Gson fills the private fields by reflection, and with no setters or constructors the
 * JSON is the only source of values.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * The Hi camera's setting menu (getcameracapability.cgi), JSON filled by Gson:
 * {"MainTopic":[{"SubTopic":"Video","Item":[{"Valid":"ON","Cmd":1002,"Name":"Resolution","Switch":"OFF",
 * "Option":[{"Id":"1080P30"}],"RecFront":[{"Id":"..."}],"RecBack":[...],"PhotoFront":[...],"PhotoBack":[...]}]}]}.
 * Option is absent for settings without choices; the four resolution lists are per work mode and
 * lens.
 */
public class HiSettingListBean {

    /**
     * Field names keep the JSON keys' capitalization because Gson matches fields to keys by name
     * by default, so renaming one would leave it null.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public static class MainTopicBean {

        private String SubTopic;
        private List<ItemBean> Item;

        public String getSubTopic() {
            return SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public static class ItemBean {

            /**
             * Valid and Switch keep the sent strings such as "ON" and "OFF" rather than booleans.
             * Cmd is the setting number that HiGetSettingBean pairs with a value.
             */
            private String Valid;
            private int Cmd;
            private String Name;
            private String Switch;
            /**
             * This is null, not empty, when the item has no Option key, so callers must check
             * before iterating. The same holds for the four resolution lists.
             */
            private List<OptionBean> Option;
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public String getValid() {
                return Valid;
            }

            public int getCmd() {
                return Cmd;
            }

            public String getName() {
                return Name;
            }

            public String getSwitch() {
                return Switch;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            /**
             * The five choice classes share one Id field but stay separate types, so a list of one
             * type cannot be passed where another is expected.
             */
            public static class OptionBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }

            public static class RecFrontBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }

            public static class RecBackBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }

            public static class PhotoFrontBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }

            public static class PhotoBackBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }
        }
    }
}
