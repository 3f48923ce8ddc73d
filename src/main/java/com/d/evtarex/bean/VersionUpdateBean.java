/*
 * Holds version details for two platforms in two nested classes with identical string fields;
 * versioncode and is_forceupdate are strings, so they need parsing before any comparison.
 */
package com.d.evtarex.bean;

public class VersionUpdateBean {

    public AndroidBean android;
    public IosBean ios;

    public static class AndroidBean {

        public String versioncode;
        public String versionname;
        public String remark;
        public String is_forceupdate;
        public String system;
    }

    public static class IosBean {

        public String versioncode;
        public String versionname;
        public String remark;
        public String is_forceupdate;
        public String system;
    }
}
