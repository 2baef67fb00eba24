package com.teamcenter.soa.client;

import java.util.HashMap;
import java.util.Map;

import com.teamcenter.soa.client.model.ClientDataModel;
import com.teamcenter.soa.internal.client.Sender;
import com.teamcenter.soa.internal.client.model.PopulateModel;

/**
 * Stand-in for the client framework's Connection: a session with one server, through one binding,
 * with its own Sender, model manager and client data model.
 */
public class Connection
{
    private final String binding;
    private final ClientDataModel clientDataModel = new ClientDataModel();
    private final PopulateModel modelManager = new PopulateModel(clientDataModel);
    private final Sender sender;
    private final Map<String, String> options = new HashMap<>();

    /**
     * @param hostPath the server's address, such as http://localhost:8080
     * @param binding  the binding the services are called through, such as REST
     */
    public Connection(String hostPath, String binding)
    {
        this.binding = binding;
        this.sender = new Sender(hostPath, modelManager);
        options.put("OPT_CACHE_MODEL_OBJECTS", "false");
    }

    public String getBinding()
    {
        return binding;
    }

    public Sender getSender()
    {
        return sender;
    }

    public PopulateModel getModelManager()
    {
        return modelManager;
    }

    public ClientDataModel getClientDataModel()
    {
        return clientDataModel;
    }

    public synchronized String getOption(String name)
    {
        return options.get(name);
    }

    public synchronized void setOption(String name, String value)
    {
        options.put(name, value);
    }
}
