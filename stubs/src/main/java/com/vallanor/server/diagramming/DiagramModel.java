package com.vallanor.server.diagramming;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's model, read from a model file (see sample-model.txt beside this class):
 * partitions holding elements, diagrams in a partition showing elements, each shown associated or
 * not, and configuration contexts. Every query keeps the model file's order.
 */
final class DiagramModel
{
    private record Diagram(String partition, Map<String, Boolean> shownAssociated)
    {
    }

    private final Map<String, String> classNames = new HashMap<>();
    private final Map<String, List<String>> partitionElements = new HashMap<>();
    private final Map<String, Diagram> diagrams = new LinkedHashMap<>();

    /**
     * Reads one object a line: {@code <className> <uid> [<partition uid> [<shown element uid>[+] ...]]}.
     * A Dia0Sheet's line lists the elements it shows, a trailing + marking one shown associated;
     * any other object with a partition is an element of it. Blank lines and # comments are skipped.
     */
    static DiagramModel load(Reader modelFile) throws IOException
    {
        DiagramModel model = new DiagramModel();
        BufferedReader lines = new BufferedReader(modelFile);
        for (String line = lines.readLine(); line != null; line = lines.readLine())
        {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#"))
            {
                continue;
            }
            model.classNames.put(words[1], words[0]);
            if (words[0].equals("Dia0Sheet"))
            {
                Map<String, Boolean> shown = new LinkedHashMap<>();
                for (int i = 3; i < words.length; ++i)
                {
                    boolean associated = words[i].endsWith("+");
                    shown.put(associated ? words[i].substring(0, words[i].length() - 1) : words[i], associated);
                }
                model.diagrams.put(words[1], new Diagram(words[2], shown));
            }
            else if (words.length > 2)
            {
                model.partitionElements.computeIfAbsent(words[2], p -> new ArrayList<>()).add(words[1]);
            }
        }
        return model;
    }

    String className(String uid)
    {
        return classNames.get(uid);
    }

    /** The diagrams in any of the partitions that show any of the elements. */
    List<String> findDiagrams(Collection<String> elements, Collection<String> partitions)
    {
        List<String> found = new ArrayList<>();
        diagrams.forEach((uid, diagram) -> {
            if (partitions.contains(diagram.partition())
                && elements.stream().anyMatch(diagram.shownAssociated()::containsKey))
            {
                found.add(uid);
            }
        });
        return found;
    }

    /** Of the elements, in their order, those the diagram shows associated. */
    List<String> associatedWith(String diagramUid, List<String> elements)
    {
        Map<String, Boolean> shown = shownBy(diagramUid);
        return elements.stream().filter(element -> Boolean.TRUE.equals(shown.get(element))).toList();
    }

    /** The elements the diagram shows that are not associated. */
    List<String> notAssociated(String diagramUid)
    {
        List<String> found = new ArrayList<>();
        shownBy(diagramUid).forEach((element, associated) -> {
            if (!associated)
            {
                found.add(element);
            }
        });
        return found;
    }

    /** The elements of the partition that none of the diagrams shows. */
    List<String> notInDiagrams(List<String> diagramUids, String partition)
    {
        return partitionElements.getOrDefault(partition, Collections.emptyList()).stream()
            .filter(element -> diagramUids.stream().noneMatch(d -> shownBy(d).containsKey(element)))
            .toList();
    }

    private Map<String, Boolean> shownBy(String diagramUid)
    {
        Diagram diagram = diagrams.get(diagramUid);
        return diagram == null ? Collections.emptyMap() : diagram.shownAssociated();
    }
}
