/*
 * Checked exception signalling a failed test, built from a message, a cause or both.
 */
package src.utils;

public class TestFailedException extends Exception
{
    public TestFailedException()
    {
        super();
    }

    public TestFailedException(String message, String item_not_found)
    {
        super(message);
    }

    public TestFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public TestFailedException(Throwable cause)
    {
        super(cause);
    }

}
