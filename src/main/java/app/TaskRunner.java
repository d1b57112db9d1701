/*
 * Runnable that calls ScoreSubmitForm.submit with the form given at construction.
 */
package app;

final class TaskRunner implements Runnable
    {
        private ScoreSubmitForm owner;

        TaskRunner(ScoreSubmitForm commForm)
        {
            owner = commForm;
        }

        public final void run()
        {
            ScoreSubmitForm.submit(owner);
        }
}
