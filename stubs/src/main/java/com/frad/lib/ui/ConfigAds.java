package com.frad.lib.ui;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad mediation library, which no registry serves: the ad networks' settings.
 */
public class ConfigAds {
    private final Map<String, Object> settings;

    private ConfigAds(Map<String, Object> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return settings.toString();
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<String, Object>();

        public Builder(Context context) {
        }

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder addIdTestDevice(String id) {
            return put("idTestDevice", id);
        }

        public Builder enableBannerAd() {
            return put("bannerAd", true);
        }

        public Builder addGravityBanner(int gravity) {
            return put("gravityBanner", gravity);
        }

        public Builder addAdsizeBannerAdmob(com.google.android.gms.ads.AdSize size) {
            return put("adsizeBannerAdmob", size);
        }

        public Builder addUnitIdBannerAdmob(String id) {
            return put("unitIdBannerAdmob", id);
        }

        public Builder addUnitIdInterstitialAdmob(String id) {
            return put("unitIdInterstitialAdmob", id);
        }

        public Builder addIdBannerFacebook(String id) {
            return put("idBannerFacebook", id);
        }

        public Builder addIdInterstitalFacebook(String id) {
            return put("idInterstitalFacebook", id);
        }

        public Builder addIdNativeFacebook(String id) {
            return put("idNativeFacebook", id);
        }

        public Builder addAdSizeFacebook(com.facebook.ads.AdSize size) {
            return put("adSizeFacebook", size);
        }

        public Builder addIdAppStartapp(String id) {
            return put("idAppStartapp", id);
        }

        public Builder addDevhashMobileCore(String hash) {
            return put("devhashMobileCore", hash);
        }

        public Builder addIdUnityAd(String id) {
            return put("idUnityAd", id);
        }

        public Builder addAppIdAdcolony(String id) {
            return put("appIdAdcolony", id);
        }

        public Builder addZoneIdAdcolony(String id) {
            return put("zoneIdAdcolony", id);
        }

        public Builder addIdFlurryAPIKey(String key) {
            return put("idFlurryAPIKey", key);
        }

        public ConfigAds build() {
            return new ConfigAds(settings);
        }
    }
}
