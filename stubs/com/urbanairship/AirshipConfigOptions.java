// Stand-in for Urban Airship's com.urbanairship.AirshipConfigOptions and its Builder (the SDK is
// not served): the app's keys, log levels, sender id and notification channel, as the app set them.
package com.urbanairship;

public class AirshipConfigOptions {
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String productionAppKey;
    public final String productionAppSecret;
    public final int developmentLogLevel;
    public final int productionLogLevel;
    public final boolean inProduction;
    public final String fcmSenderId;
    public final String notificationChannel;

    private AirshipConfigOptions(Builder b) {
        developmentAppKey = b.developmentAppKey;
        developmentAppSecret = b.developmentAppSecret;
        productionAppKey = b.productionAppKey;
        productionAppSecret = b.productionAppSecret;
        developmentLogLevel = b.developmentLogLevel;
        productionLogLevel = b.productionLogLevel;
        inProduction = b.inProduction;
        fcmSenderId = b.fcmSenderId;
        notificationChannel = b.notificationChannel;
    }

    public static final class Builder {
        private String developmentAppKey, developmentAppSecret, productionAppKey, productionAppSecret;
        /**
         * Unset log levels stay 0 here, whereas the SDK's builder defaults them to debug for
         * development and error for production.
         */
        private int developmentLogLevel, productionLogLevel;
        private boolean inProduction;
        private String fcmSenderId, notificationChannel;

        public Builder setDevelopmentAppKey(String v) { developmentAppKey = v; return this; }
        public Builder setDevelopmentAppSecret(String v) { developmentAppSecret = v; return this; }
        public Builder setProductionAppKey(String v) { productionAppKey = v; return this; }
        public Builder setProductionAppSecret(String v) { productionAppSecret = v; return this; }
        public Builder setDevelopmentLogLevel(int v) { developmentLogLevel = v; return this; }
        public Builder setProductionLogLevel(int v) { productionLogLevel = v; return this; }
        public Builder setInProduction(boolean v) { inProduction = v; return this; }
        public Builder setFcmSenderId(String v) { fcmSenderId = v; return this; }
        public Builder setNotificationChannel(String v) { notificationChannel = v; return this; }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
