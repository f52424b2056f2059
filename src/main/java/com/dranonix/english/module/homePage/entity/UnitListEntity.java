/*
 * Wraps a list of the same UnitEntity type that HomeUnitsAdapter binds, behind a plain getter and
 * setter.
 */
package com.dranonix.english.module.homePage.entity;

import java.util.List;

public class UnitListEntity {
    private List<UnitEntity> unit_list;

    public List<UnitEntity> getUnit_list() {
        return unit_list;
    }

    public void setUnit_list(List<UnitEntity> unit_list) {
        this.unit_list = unit_list;
    }
}
