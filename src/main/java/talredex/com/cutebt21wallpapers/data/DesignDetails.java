package talredex.com.cutebt21wallpapers.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An online wallpaper that the user starred: its URL, whether it is a favourite now, and an
 * address field that the viewer leaves empty.
 */
@DatabaseTable(tableName = "design_details")
public class DesignDetails {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "image url")
    public String imageurl;

    @DatabaseField(columnName = "fav")
    public boolean fav;

    @DatabaseField
    public String imageaddress;
}
