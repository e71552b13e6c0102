package talredex.com.cutebt21wallpapers.Model;

/**
 * A bundled favourite: the drawable id of the wallpaper, one line of PicFile.txt.
 */
public class ModelFileRead {
    int imgid;

    public ModelFileRead(int imgid) {
        this.imgid = imgid;
    }

    public int getImgid() {
        return imgid;
    }
}
