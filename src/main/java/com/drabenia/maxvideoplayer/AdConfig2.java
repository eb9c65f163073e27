/*
 * Holds one settings entry as public fields, each with a matching setter. Because the fields are
 * public, a parser can fill them directly or through the setters, and both give the same result.
 * Each setter only stores its argument, with no check or conversion. Every field is a String
 * except check_localad, which is a boolean, so numbers or flags sent as text stay text here. Until
 * they are set, the fields are null, or false for check_localad.
 */
package com.drabenia.maxvideoplayer;

/**
 * One entry of the settings that config/settings.php returns, a field per key.
 */
public class AdConfig2 {

    public String startappmode;
    public String startappid;
    public boolean check_localad;
    public String check_gamezop_btn;
    public String gamezop_url;
    /**
     * These three ids live only in this entry. Nothing in this class copies them into AdConfig's
     * static ADMOB_ fields.
     */
    public String admob_interid;
    public String admob_bannerid;
    public String admob_nativeid;
    /**
     * From here to fb_exityesinter the fields come in pairs: a "mode" string, then its "fb_"
     * string for the same place. The setters below follow the same order.
     */
    public String startonenativemode;
    public String fb_startonenativead;
    public String starttwonativemode;
    public String fb_starttwonativead;
    public String exitnativeadmode;
    public String fb_exitnativead;
    public String mainnativemode;
    public String fb_mainnativead;
    public String videonativemode;
    public String fb_videonativead;
    /**
     * The banner pairs follow the same mode-then-fb_ pattern as the native pairs above.
     */
    public String startonebannermode;
    public String fb_startonebannerad;
    public String starttwobannermode;
    public String fb_starttwobannerad;
    public String mainbannermode;
    public String fb_mainbannerad;
    public String videobannermode;
    public String fb_videobannerad;
    /**
     * These pairs end in "inter" instead of "ad". Names such as tatostartmode differ from the
     * taptostart pairs after them, so anything that maps keys to fields by name must use each name
     * exactly as spelled.
     */
    public String splashmode;
    public String fb_splash_inter;
    public String tatostartmode;
    public String fb_tatostartinter;
    public String taptostarttwomode;
    public String fb_taptostarttwointer;
    public String taptostartbackmode;
    public String fb_taptostartbackinter;
    public String videoallitemmode;
    public String fb_videoalliteminter;
    public String folderitemmode;
    public String fb_folderiteminter;
    public String vdoitemmode;
    public String fb_vdoiteminter;
    public String playbackclickmode;
    public String fb_playbackclickinter;
    public String exityesmode;
    public String fb_exityesinter;
    /**
     * AdConfig has MOREAPPS and PRIVACY_POLICY statics of its own, and this class does not fill
     * them from these fields.
     */
    public String moreapps;
    public String privacypolicy;

    /**
     * Like every setter below, this stores its argument as it is, null included. It returns
     * nothing, so calls cannot be chained.
     */
    public void setStartappmode(String startappmode) {
        this.startappmode = startappmode;
    }

    public void setStartappid(String startappid) {
        this.startappid = startappid;
    }

    /**
     * This is the only setter that takes a boolean, so a text value has to be converted before it
     * is passed in.
     */
    public void setCheck_localad(boolean check_localad) {
        this.check_localad = check_localad;
    }

    public void setCheck_gamezop_btn(String check_gamezop_btn) {
        this.check_gamezop_btn = check_gamezop_btn;
    }

    public void setGamezop_url(String gamezop_url) {
        this.gamezop_url = gamezop_url;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public void setStartonenativemode(String startonenativemode) {
        this.startonenativemode = startonenativemode;
    }

    public void setFb_startonenativead(String fb_startonenativead) {
        this.fb_startonenativead = fb_startonenativead;
    }

    public void setStarttwonativemode(String starttwonativemode) {
        this.starttwonativemode = starttwonativemode;
    }

    public void setFb_starttwonativead(String fb_starttwonativead) {
        this.fb_starttwonativead = fb_starttwonativead;
    }

    public void setExitnativeadmode(String exitnativeadmode) {
        this.exitnativeadmode = exitnativeadmode;
    }

    public void setFb_exitnativead(String fb_exitnativead) {
        this.fb_exitnativead = fb_exitnativead;
    }

    public void setMainnativemode(String mainnativemode) {
        this.mainnativemode = mainnativemode;
    }

    public void setFb_mainnativead(String fb_mainnativead) {
        this.fb_mainnativead = fb_mainnativead;
    }

    public void setVideonativemode(String videonativemode) {
        this.videonativemode = videonativemode;
    }

    public void setFb_videonativead(String fb_videonativead) {
        this.fb_videonativead = fb_videonativead;
    }

    public void setStartonebannermode(String startonebannermode) {
        this.startonebannermode = startonebannermode;
    }

    public void setFb_startonebannerad(String fb_startonebannerad) {
        this.fb_startonebannerad = fb_startonebannerad;
    }

    public void setStarttwobannermode(String starttwobannermode) {
        this.starttwobannermode = starttwobannermode;
    }

    public void setFb_starttwobannerad(String fb_starttwobannerad) {
        this.fb_starttwobannerad = fb_starttwobannerad;
    }

    public void setMainbannermode(String mainbannermode) {
        this.mainbannermode = mainbannermode;
    }

    public void setFb_mainbannerad(String fb_mainbannerad) {
        this.fb_mainbannerad = fb_mainbannerad;
    }

    public void setVideobannermode(String videobannermode) {
        this.videobannermode = videobannermode;
    }

    public void setFb_videobannerad(String fb_videobannerad) {
        this.fb_videobannerad = fb_videobannerad;
    }

    public void setSplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    public void setTatostartmode(String tatostartmode) {
        this.tatostartmode = tatostartmode;
    }

    public void setFb_tatostartinter(String fb_tatostartinter) {
        this.fb_tatostartinter = fb_tatostartinter;
    }

    public void setTaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public void setTaptostartbackmode(String taptostartbackmode) {
        this.taptostartbackmode = taptostartbackmode;
    }

    public void setFb_taptostartbackinter(String fb_taptostartbackinter) {
        this.fb_taptostartbackinter = fb_taptostartbackinter;
    }

    public void setVideoallitemmode(String videoallitemmode) {
        this.videoallitemmode = videoallitemmode;
    }

    public void setFb_videoalliteminter(String fb_videoalliteminter) {
        this.fb_videoalliteminter = fb_videoalliteminter;
    }

    public void setFolderitemmode(String folderitemmode) {
        this.folderitemmode = folderitemmode;
    }

    public void setFb_folderiteminter(String fb_folderiteminter) {
        this.fb_folderiteminter = fb_folderiteminter;
    }

    public void setVdoitemmode(String vdoitemmode) {
        this.vdoitemmode = vdoitemmode;
    }

    public void setFb_vdoiteminter(String fb_vdoiteminter) {
        this.fb_vdoiteminter = fb_vdoiteminter;
    }

    public void setPlaybackclickmode(String playbackclickmode) {
        this.playbackclickmode = playbackclickmode;
    }

    public void setFb_playbackclickinter(String fb_playbackclickinter) {
        this.fb_playbackclickinter = fb_playbackclickinter;
    }

    public void setExityesmode(String exityesmode) {
        this.exityesmode = exityesmode;
    }

    public void setFb_exityesinter(String fb_exityesinter) {
        this.fb_exityesinter = fb_exityesinter;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public void setPrivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
