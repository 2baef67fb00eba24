package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;

/**
 * Stand-in for the client framework's strong class POM_application_object.
 */
public class POM_application_object extends ModelObject
{
    public POM_application_object(String uid)
    {
        super(uid);
    }
}
