package app.account;

/**
 * A task without a return value.
 */
public interface Task2 {
    /**
     * Execute this task.
     */
    public abstract void execute();
}
