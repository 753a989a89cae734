// Stand-in for PlusWorkflow's API (not the real product): written from what the plug-in calls.
package com.valdador.pwfl.util;

import com.valdador.pwfl.util.dao.GenericDao;
import java.io.Serializable;

public abstract class EditableServiceImpl<E, ID extends Serializable, D extends GenericDao<E, ID>> {
    protected D dao;
}
