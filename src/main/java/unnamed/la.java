package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** The shortened name of androidx PopupMenu, with the members that Start calls. */
public class la extends PopupMenu {

    public la(Context context, View anchor) {
        super(context, anchor);
    }

    public Menu a() {
        return getMenu();
    }

    public MenuInflater b() {
        return getMenuInflater();
    }

    public void c(d listener) {
        setOnMenuItemClickListener(listener);
    }

    public void d() {
        show();
    }

    public interface d extends PopupMenu.OnMenuItemClickListener {
    }
}
