package talredex.com.cutebt21wallpapers.Model;

/**
 * One category of the server's listing: its name, the URL of its thumbnail and its path.
 */
public class ModelList {
    String name;
    String image;
    String path;

    public ModelList(String name, String image, String path) {
        this.name = name;
        this.image = image;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
