package com.teamcenter.soa.client.model.strong;

/**
 * Stand-in for the client framework's strong class ConfigurationContext.
 */
public class ConfigurationContext extends WorkspaceObject
{
    public ConfigurationContext(String uid)
    {
        super(uid);
    }
}
