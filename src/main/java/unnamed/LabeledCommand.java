/*
 * Base for a named action that subclasses implement both to run and to cancel.
 */
package unnamed;

public abstract class LabeledCommand {

    public String label;

    public LabeledCommand(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public abstract void execute();

    public abstract void cancel();

}
