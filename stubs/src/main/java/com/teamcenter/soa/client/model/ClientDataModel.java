package com.teamcenter.soa.client.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the client framework's ClientDataModel: the objects the client holds, one per uid.
 */
public class ClientDataModel
{
    private final Map<String, ModelObject> objects = new HashMap<>();

    public synchronized ModelObject getObject(String uid)
    {
        return objects.get(uid);
    }

    /** The object held for the uid; one is created and held when there is none. */
    public synchronized ModelObject getOrCreateObject(String uid, Function<String, ModelObject> create)
    {
        return objects.computeIfAbsent(uid, create);
    }

    public synchronized void removeAllObjects()
    {
        objects.clear();
    }
}
