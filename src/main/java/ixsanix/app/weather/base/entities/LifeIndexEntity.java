/*
 * Exposes the name, category, text and icon resource of the wrapped LifeIndex through getters that
 * read its fields directly on each call, with no conversion.
 */
package ixsanix.app.weather.base.entities;

import app.model.LifeIndex;

/**
 * The life index screen's view of an app.model.LifeIndex.
 */
public final class LifeIndexEntity {
    public final LifeIndex index;

    public LifeIndexEntity(LifeIndex index) {
        this.index = index;
    }

    public String getName() {
        return index.name;
    }

    public String getCategory() {
        return index.category;
    }

    public String getText() {
        return index.text;
    }

    public int getIconRes() {
        return index.iconRes;
    }
}
