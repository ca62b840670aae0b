/*
 * Plain holder for a few app-wide values: a download-check flag, an integer version and three
 * strings (backup CDN, update-failure format, entry). Each field has a matching getter and setter
 * that store or return it as given, with no checks, defaults or copying.
 */
package com.quavalin.cs;

public class AppVars {

    /**
     * This is the only field with an explicit default; the others start at 0 or null until their
     * setters run.
     */
    private boolean downloadCheck = false;
    private int version;
    private String backupCDN;
    private String updateFailedFormat;
    private String entry;

    public int getVersion() {
        return version;
    }

    public String getBackupCDN() {
        return backupCDN;
    }

    public boolean getDownloadCheck() {
        return downloadCheck;
    }

    public String getEntry() {
        return entry;
    }

    public String getUpdateFailedFormat() {
        return updateFailedFormat;
    }

    public void setBackupCDN(String backupCDN) {
        this.backupCDN = backupCDN;
    }

    public void setDownloadCheck(boolean val) {
        this.downloadCheck = val;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setUpdateFailedFormat(String updateFailedFormat) {
        this.updateFailedFormat = updateFailedFormat;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
