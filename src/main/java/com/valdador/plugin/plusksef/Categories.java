/*
 * Holds the KSeF Category constant, built with the key plusksef.category.ksef as both constructor
 * arguments.
 */
package com.valdador.plugin.plusksef;

import com.valdador.pwfl.component.Category;

public class Categories {
    public static final Category KSEF = new Category("plusksef.category.ksef", "plusksef.category.ksef");
}
