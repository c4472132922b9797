/*
 * Checked exception for a failed lookup that carries the name that was not found, as thrown by the
 * name searches in mjk_xml; constructors given no name store the empty string.
 */
package src.utils;

public class NotFoundException extends Exception
{
    private String _item_not_found;

    public String get_entity_name()
    {
        return _item_not_found;
    }

    public NotFoundException()
    {
        super();

        _item_not_found = "";
    }

    public NotFoundException(String message, String item_not_found)
    {
        super(message);

        _item_not_found = item_not_found;
    }

    public NotFoundException(String message, Throwable cause)
    {
        super(message, cause);

        _item_not_found = "";
    }

    public NotFoundException(Throwable cause)
    {
        super(cause);

        _item_not_found = "";
    }

}
