/*
 * Immutable id and name read from a DocumentClass when constructed; passing a null documentClass
 * throws NullPointerException.
 */
package com.valdador.plugin.plusksef.document.dto;

import com.valdador.pwfl.archive.DocumentClass;

import lombok.Getter;

@Getter
public class DocClassInfo {
    private final Long id;
    private final String name;

    public DocClassInfo(DocumentClass documentClass) {
        this.id = documentClass.getId();
        this.name = documentClass.getName();
    }
}
