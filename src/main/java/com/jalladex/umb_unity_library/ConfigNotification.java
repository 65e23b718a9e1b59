package com.jalladex.umb_unity_library;

/*
* ConfigNotification
* プッシュ通知設定
*
* */
class ConfigNotification {
    enum NotificationKind {
        NONE,
        AUCTION_1,
        AUCTION_2,
        AUCTION_3,
        MAX;
    }

    boolean m_enableReceive[];

    // -------------------------------------------
    // constructor
    // -------------------------------------------
    ConfigNotification(){
        m_enableReceive = new boolean[NotificationKind.MAX.ordinal()];

        m_enableReceive[NotificationKind.NONE.ordinal()] = true;

        int cnt = NotificationKind.MAX.ordinal();
        for (int i = 1; i < cnt; ++i) {
            m_enableReceive[i] = false;
        }
    }

    ConfigNotification(boolean defaultSetting[]){
        this();

        int size = Math.min(defaultSetting.length, NotificationKind.MAX.ordinal());

        for (int i = 0; i < size; ++i) {
            m_enableReceive[i] = defaultSetting[i];
        }
    }
}
