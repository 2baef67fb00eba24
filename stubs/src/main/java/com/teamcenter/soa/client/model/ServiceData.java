package com.teamcenter.soa.client.model;

/**
 * Stand-in for the client framework's ServiceData, what PopulateModel.loadServiceData hands back
 * once it has put a reply's objects into the client data model. The bindings read nothing from it.
 */
public class ServiceData
{
}
