package app.resources;

public abstract class ResourceIds {
    /**
     * Holds exactly one resource id. Adding ids means editing this initializer.
     */
    public static final int[] ids = new int[]{2130903453};

}
