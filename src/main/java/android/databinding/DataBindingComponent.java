package android.databinding;

/**
 * The app's binding component, normally generated per app by the data binding compiler. Every
 * binding adapter of this app is a static function, so the component has no adapter getters.
 */
public interface DataBindingComponent {
}
