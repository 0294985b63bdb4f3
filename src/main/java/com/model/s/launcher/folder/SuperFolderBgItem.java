package com.model.s.launcher.folder;

/**
 * A super folder's background from the catalogue: the folder filePath it was unpacked into, the
 * background and the four corner-frame file names inside it ("" for none), and the catalogue's
 * name, preview and package address. Saved per folder as Gson JSON.
 */
public class SuperFolderBgItem {
    public String filePath = "";
    public String bg_name = "";
    public String lt_name = "";
    public String lb_name = "";
    public String rt_name = "";
    public String rb_name = "";
    public String name;
    public String previewUrl;
    public String download_url;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
