/*
 * Plain holder of a name, a label and a value, with an index that starts at 0.
 */
package unnamed;

public class LabelEntry
{
    public String name;
    public String label;
    public String value;
    public int index = 0;
}
