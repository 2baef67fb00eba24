package com.teamcenter.soa.client.model;

/**
 * Stand-in for the client framework's ModelObject: a business object of the client data model,
 * known by its uid.
 */
public class ModelObject
{
    private final String uid;

    public ModelObject(String uid)
    {
        this.uid = uid;
    }

    public String getUid()
    {
        return uid;
    }
}
