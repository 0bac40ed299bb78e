/*
 * Carries five pixel sizes from a level's createSizes to TextSizeBase, which copies each into its
 * own public field.
 */
package reading.textsize;

class TextSizeSpec {
    public float primary;
    public float secondary;
    public float tertiary;
    public float spacing;
    public float icon;
    public TextSizeSpec(float primary, float secondary, float tertiary, float spacing, float icon) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.spacing = spacing;
        this.icon = icon;
    }
}
