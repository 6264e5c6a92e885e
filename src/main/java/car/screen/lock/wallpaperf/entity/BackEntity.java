/*
 * Holds one wallpaper's drawable id for the gallery list.
 */
package car.screen.lock.wallpaperf.entity;

public class BackEntity {
    private int resources;

    public BackEntity(int resources) {
        this.resources = resources;
    }

    /**
     * The wallpaper's drawable id.
     */
    public int getResources() {
        return resources;
    }
}
