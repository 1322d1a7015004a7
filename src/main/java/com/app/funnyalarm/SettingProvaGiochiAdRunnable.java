package com.app.funnyalarm;

class SettingProvaGiochiAdRunnable implements Runnable {
    final SettingProvaGiochi settingProvaGiochi;

    SettingProvaGiochiAdRunnable(SettingProvaGiochi settingProvaGiochi) {
        this.settingProvaGiochi = settingProvaGiochi;
    }

    @Override
    public void run() {
        // Both conditions are read when the runnable runs, not when it is posted. The ad shows
        // only if AdConfig allows it and adsHidden is false.
        if (new AdConfig().shouldShowAds(this.settingProvaGiochi) && !this.settingProvaGiochi.adsHidden) {
            this.settingProvaGiochi.adManager.showAd(
                    this.settingProvaGiochi,
                    "ca-app-pub-0000000000000000/0000000000"
            );
        }
    }
}
