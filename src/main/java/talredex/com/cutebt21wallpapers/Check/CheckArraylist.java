package talredex.com.cutebt21wallpapers.Check;

import java.util.ArrayList;

import talredex.com.cutebt21wallpapers.Model.ModelFileRead;

/**
 * The app-wide list of bundled favourites. MainActivity fills it from PicFile.txt, the viewers
 * change it and write it back there.
 */
public class CheckArraylist {
    static ArrayList<ModelFileRead> fileReads = new ArrayList<>();

    public static ArrayList<ModelFileRead> getFileReads() {
        return fileReads;
    }
}
