package android.example;

public final class R {
    public static final class string {
        public static final int Name_aylq=0x7f06000a;
        public static final int Name_bzqst=0x7f060017;
        public static final int Name_dyqs=0x7f06000b;
        public static final int Name_fndqs=0x7f060010;
        public static final int Name_fshx=0x7f060009;
        public static final int Name_gtyx=0x7f060004;
        public static final int Name_hjlm=0x7f060005;
        public static final int Name_hqs=0x7f060008;
        public static final int Name_mgzj=0x7f060012;
        public static final int Name_mj=0x7f060003;
        public static final int Name_mwycrz=0x7f06000c;
        public static final int Name_nsrj=0x7f060011;
        public static final int Name_qbxj=0x7f060015;
        public static final int Name_qsXlm=0x7f060007;
        public static final int Name_qsw=0x7f06000d;
        public static final int Name_qsyfk=0x7f06000f;
        public static final int Name_qszn=0x7f060014;
        public static final int Name_rxqst=0x7f060002;
        public static final int Name_rxqst_hjlm=0x7f060006;
        public static final int Name_thybt=0x7f060018;
        public static final int Name_xstx=0x7f060013;
        public static final int Name_ybcs=0x7f060016;
        public static final int Name_yslm=0x7f060019;
        public static final int Name_yzdel=0x7f06000e;
        public static final int android_permission_ACCESS_NETWORK_STATE=0x7f060022;
        public static final int android_permission_INTERNET=0x7f060021;
        public static final int android_permission_MOUNT_UNMOUNT_FILESYSTEMS=0x7f060024;
        public static final int android_permission_WAKE_LOCK=0x7f060023;
        public static final int android_permission_WRITE_EXTERNAL_STORAGE=0x7f060025;
        public static final int app_activityConfigChanges=0x7f06001e;
        public static final int app_activityName=0x7f06001d;
        public static final int app_activityScreenOrientation=0x7f06001f;
        public static final int app_activityWindowSoftInputMode=0x7f060020;
        public static final int app_name=0x7f060001;
        public static final int app_packName=0x7f06001a;
        public static final int app_versionCode=0x7f06001b;
        public static final int app_versionName=0x7f06001c;
        public static final int com_android_launcher_permission_INSTALL_SHORTCUT=0x7f060026;
        public static final int com_android_launcher_permission_READ_SETTINGS=0x7f060027;
        public static final int hello=0x7f060000;
        public static final int supports_screens_android_anyDensity=0x7f060028;
        public static final int supports_screens_android_largeScreens=0x7f060029;
        public static final int supports_screens_android_normalScreens=0x7f06002a;
        public static final int supports_screens_android_resizeable=0x7f06002b;
        public static final int supports_screens_android_smallScreens=0x7f06002c;
    }
    public static final class id {
        public static final int versionCode=0x7f070000;
    }
}
