/*
 * Abstract base for a restaurant binding. It stores a Restaurant variable and six view references
 * supplied by a subclass constructor, and leaves setRestaurant for the subclass to implement.
 */
package ru.talnotec.guest.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import ru.talnotec.guest.presentation.model.Restaurant;

public abstract class FRestaurantBinding extends android.databinding.ViewDataBinding {

    /**
     * No method in this class assigns it. getRestaurant returns it as last stored.
     */
    protected Restaurant mRestaurant;
    public final TextView address;
    public final TextView description;
    public final android.widget.ScrollView descriptionContainer;
    public final Guideline guideline;
    public final android.widget.Button primaryPhone;
    public final android.widget.Button secondPhone;

    /**
     * Stores each view as given. localFieldCount goes straight to ViewDataBinding.
     */
    protected FRestaurantBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView address, TextView description, android.widget.ScrollView descriptionContainer, Guideline guideline, android.widget.Button primaryPhone, android.widget.Button secondPhone) {
        super(bindingComponent, root, localFieldCount);
        this.address = address;
        this.description = description;
        this.descriptionContainer = descriptionContainer;
        this.guideline = guideline;
        this.primaryPhone = primaryPhone;
        this.secondPhone = secondPhone;
    }
    /**
     * A subclass decides how storing a restaurant updates mRestaurant and the views.
     */
    public abstract void setRestaurant(Restaurant restaurant);
    public Restaurant getRestaurant() {
        return mRestaurant;
    }
}
