package com.teamcenter.soa.client.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.Dia0Sheet;
import com.teamcenter.soa.client.model.strong.Mdl0ConditionalElement;
import com.teamcenter.soa.client.model.strong.POM_application_object;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;
import com.teamcenter.soa.client.model.strong.WorkspaceObject;

/**
 * Stand-in for the client framework's StrongObjectFactory. Until init has run, the client data
 * model holds every object as a plain ModelObject; after it, as the strong class its className names.
 */
public final class StrongObjectFactory
{
    private static final Map<String, Function<String, ModelObject>> CLASSES = new ConcurrentHashMap<>();

    private StrongObjectFactory()
    {
    }

    public static void init()
    {
        CLASSES.put("POM_application_object", POM_application_object::new);
        CLASSES.put("WorkspaceObject", WorkspaceObject::new);
        CLASSES.put("Dia0Sheet", Dia0Sheet::new);
        CLASSES.put("Mdl0ConditionalElement", Mdl0ConditionalElement::new);
        CLASSES.put("Ptn0Partition", Ptn0Partition::new);
        CLASSES.put("ConfigurationContext", ConfigurationContext::new);
    }

    /** A new object of the class that className names, or a plain ModelObject for a class not known. */
    public static ModelObject newObject(String className, String uid)
    {
        Function<String, ModelObject> create = className == null ? null : CLASSES.get(className);
        return create == null ? new ModelObject(uid) : create.apply(uid);
    }
}
