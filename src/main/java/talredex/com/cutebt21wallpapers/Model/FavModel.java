package talredex.com.cutebt21wallpapers.Model;

/**
 * One favourite as FavActivity pages through it. online 0: uri is a bundled drawable id as text;
 * online 1: uri is the image URL on the wallpaper server.
 */
public class FavModel {
    String uri;
    int online;

    public FavModel(String uri, int online) {
        this.uri = uri;
        this.online = online;
    }

    public String getUri() {
        return uri;
    }

    public int getOnline() {
        return online;
    }
}
