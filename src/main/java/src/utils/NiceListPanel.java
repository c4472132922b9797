/*
 * Scrollable vertical list of caller-supplied panels, stacked top to bottom with a fixed gap and
 * laid out with SpringLayout from offsets measured from the panel's top and left edges. Each
 * add_entry or clear rebuilds the whole inner panel through make_gui and puts it into the one
 * scroll pane that get_gui returns. Clicks on an entry's panel go through a per-entry mouse
 * listener to entry_clicked and on to the entry. remove_entry hides the entry and starts a
 * background thread that slides the following entries up frame by frame, applying each frame on
 * the Swing event thread.
 */
package src.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class NiceListPanel
{
    /**
     * Width and height are pixel sizes used for layout and for the scroll height. get_gui is
     * called anew for layout, for the click listener and for hiding, so all three act on one
     * component only if it returns the same panel each time.
     */
    public interface ListEntry
    {
        public int get_width();
        public int get_height();
        public JPanel get_gui();
        public void entry_clicked();
    }

    /**
     * Replaced by every make_gui call and null until the first one; a running removal animation
     * keeps its own reference to the panel that existed when it started.
     */
    private JPanel      _panel = null;
    private JScrollPane _scroll_pane = new JScrollPane();
    private int         _width;
    private int         _height;
    private int         _y_spacing;
    private Vector<ListEntry> _entries;

    /**
     * Height comes before width in the argument order, and only get_height reads it back; layout
     * uses entry heights and the spacing. A unit increment of 16 makes each wheel or arrow step
     * scroll 16 pixels.
     */
    public NiceListPanel(final int height,
                         final int width,
                         final int y_spacing)
    {
        _scroll_pane.getVerticalScrollBar().setUnitIncrement(16);
        _entries = new Vector<ListEntry>();

        _width = width;
        _height = height;
        _y_spacing = y_spacing;
    }

    public void make_gui()
    {
        _panel = new JPanel();
        _panel.setLayout(new SpringLayout());
        _panel.setBackground(Color.white);

        // Each entry's top is the sum of the earlier heights plus one gap per earlier entry: with
        // heights 40 and 30 and spacing 5, the entries start at 0 and 45 and y ends at 80,
        // trailing gap included.
        int y = 0;
        final int y_spacing = get_y_spacing();
        for (int index = 0;
             index < _entries.size();
             index++)
        {
            final ListEntry entry = _entries.get(index);

            mjku.add_constraint2("n", entry.get_gui(), y,
                                 "n", _panel);
            mjku.add_constraint2("s", entry.get_gui(), y+entry.get_height(),
                                 "n", _panel);
            mjku.add_constraint2("w", entry.get_gui(), 0,
                                 "w", _panel);
            mjku.add_constraint2("e", entry.get_gui(), entry.get_width(),
                                 "w", _panel);

            y += entry.get_height() + y_spacing;
            _panel.add(entry.get_gui());
        }

        // Only the preferred height grows with the entries, which gives the scroll pane its range;
        // an empty list gives height 0.
        _panel.setPreferredSize(new Dimension(get_width(), y));

        _scroll_pane.setViewportView(_panel);
    }

    public JScrollPane get_gui()
    {
        if (null == _scroll_pane)
        {
            make_gui();
        }

        return _scroll_pane;
    }

    public int get_width()
    {
        return _width;
    }

    public int get_height()
    {
        return _height;
    }

    public int get_y_spacing()
    {
        return _y_spacing;
    }

    /**
     * Adding the same entry twice registers two listeners, so a single click then calls
     * entry_clicked twice.
     */
    public void add_entry(final ListEntry entry)
    {
        _entries.add(entry);

        entry.get_gui().addMouseListener(new EntryMouseListener(entry));

        make_gui();
    }

    /**
     * Routes the click through the outer entry_clicked rather than straight to the entry, so a
     * subclass overriding that method sees every click.
     */
    public class EntryMouseListener extends MouseAdapter
    {
        private ListEntry _entry;

        public EntryMouseListener(final ListEntry entry)
        {
            _entry = entry;
        }

        @Override
        public void mouseClicked(final MouseEvent e)
        {
            mjku.p("EntryMouseListener mouseClicked()");

            entry_clicked(_entry);
        }
    }

    public void entry_clicked(final ListEntry entry)
    {
        entry.entry_clicked();
    }

    /**
     * Drops every entry at once, without animate_removal, so no removal thread is left reading
     * the list while it is refilled.
     */
    public void clear()
    {
        for (final ListEntry e : _entries)
        {
            e.get_gui().setVisible(false);
        }
        _entries.clear();

        make_gui();
    }

    /**
     * Matches by identity and acts on the first match only; if e is absent nothing happens.
     * make_gui is not called here: the animation moves the entries that follow, and for the last
     * entry animate_removal returns at once, so that entry is only hidden.
     */
    public void remove_entry(final ListEntry e)
    {
        for (int i = 0;
             i < _entries.size();
             i++)
        {
            final int index = i;
            if (_entries.get(index) == e)
            {
                e.get_gui().setVisible(false);
                // Frames read the list from index on, so they move the entries that follow once
                // the remove below has taken the removed one out.
                animate_removal(index);
                _entries.remove(index);
                return;
            }
        }
    }

    /**
     * Returns the live vector, not a copy, so changes made through it bypass make_gui and the
     * click listeners.
     */
    public Vector<ListEntry> get_entries()
    {
        return _entries;
    }

    public int get_entry_count()
    {
        return _entries.size();
    }

    /**
     * Identity search; returns -1 when e is not in the list.
     */
    public int get_index_of_entry(final ListEntry e)
    {
        for (int i = 0;
             i < _entries.size();
             i++)
        {
            if (_entries.get(i) == e)
            {
                return i;
            }
        }

        return -1;
    }

    public ListEntry get_entry(final int index)
    {
        return _entries.get(index);
    }

    /**
     * For index 1 with heights 40, 30, 50 and spacing 5: top_y is 45, start_y is 45 + 30 + 5 = 80,
     * and each frame steps by a fixed 80 / 5 = 16, drawing the following entries at 80, 64, 48 and
     * then 45, where the step is clamped and the loop ends.
     */
    public void animate_removal(final int index)
    {
        if (index == _entries.size()-1)
        {
            return;
        }

        // Read here, before the caller removes the entry from the list.
        final int removed_height = _entries.get(index).get_height();

        // Captured so every frame works on the panel that existed at the start, even if make_gui
        // replaces _panel meanwhile.
        final JPanel panel = _panel;

        int y = 0;
        final int y_spacing = get_y_spacing();
        for (int i = 0;
             i < index;
             i++)
        {
            y += y_spacing + _entries.get(i).get_height();
        }

        final int top_y = y;
        final int start_y = y + removed_height + y_spacing;

        Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // the following entries slide up from start_y towards top_y
                    int offset_y = start_y;

                    boolean animation_done = false;
                    while(false == animation_done)
                    {

                        try
                        {
                            Thread.sleep(10);
                        }
                        catch(Exception e)
                        {

                        }

                        final int frame_y = offset_y;
                        // The layout is changed on the event thread, which also changes the list.
                        try
                        {
                            SwingUtilities.invokeAndWait(() ->
                            {
                                int entry_y = 0;

                                for (int i = index;
                                     i < _entries.size();
                                     i++)
                                {
                                    ListEntry entry = _entries.get(i);

                                    mjku.add_constraint2("n", entry.get_gui(), frame_y + entry_y,
                                                         "n", panel);
                                    mjku.add_constraint2("s", entry.get_gui(), frame_y + entry_y + entry.get_height(),
                                                         "n", panel);
                                    mjku.add_constraint2("w", entry.get_gui(), 0,
                                                         "w", panel);
                                    mjku.add_constraint2("e", entry.get_gui(), entry.get_width(),
                                                         "w", panel);

                                    entry_y += y_spacing + entry.get_height();

                                    entry.get_gui().revalidate();
                                }

                                // entry_y holds the heights and spacings of the entries from
                                // index on, so this matches the height make_gui gives.
                                panel.setPreferredSize(new Dimension(get_width(), entry_y + frame_y));
                            });
                        }
                        catch(Exception e)
                        {

                        }

                        // Once a step would pass top_y, offset_y is clamped to it, so the last
                        // frame lands exactly on top_y and the next check ends the loop.
                        if (offset_y == top_y)
                        {
                            animation_done = true;
                        }
                        else
                        {
                            offset_y -= (int)(start_y / 5.0f);
                            if (offset_y < top_y)
                            {
                                offset_y = top_y;
                            }
                        }
                    }
                }
            });
        t.start();
    }

};
