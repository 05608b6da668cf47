/*
 * Abstract binding for a drawer screen: it holds the drawer layout, the frame inside it and the
 * navigation view, and keeps a theme that each concrete subclass stores through its own setTheme()
 * and pushes to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.model.ThemeModel;

public abstract class NavDrawerBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    /**
     * Returned by getTheme(); null until a subclass assigns it.
     */
    protected ThemeModel theme;

    public NavDrawerBinding(Object dataBindingComponent, View view, int i2, FrameLayout frameLayout, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(dataBindingComponent, view, i2);
        this.frameLayout = frameLayout;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }

    public ThemeModel getTheme() { return theme; }

    public abstract void setTheme(ThemeModel themeModel);
}
