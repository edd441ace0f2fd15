// Stand-in for the player SDK's (com.telvinex) VOOSMPOpenParam: what a source is opened with.
package com.telvinex.OSMPPlayer;

public class VOOSMPOpenParam {
    private int decoderType;
    private VOCommonPlayer.LicenseManager licenseManager;

    public void setDecoderType(int decoderType) { this.decoderType = decoderType; }

    public int getDecoderType() { return decoderType; }

    public void setDrmLicenseManager(VOCommonPlayer.LicenseManager licenseManager) { this.licenseManager = licenseManager; }

    public VOCommonPlayer.LicenseManager getDrmLicenseManager() { return licenseManager; }
}
