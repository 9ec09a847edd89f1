/*
 * Parses each EpisodeLink's index string as an integer before comparing, so "10" sorts after "9";
 * a non-numeric index throws NumberFormatException.
 */
package com.example.blueberrylauncher.parser;

import com.example.blueberrylauncher.model.EpisodeLink;

import java.util.Comparator;

// Orders episodes by their numeric index
class EpisodeComparator implements Comparator
{
    @Override
    public int compare(Object a, Object b)
    {
    	EpisodeLink element1 = (EpisodeLink)a;
    	EpisodeLink element2 = (EpisodeLink)b;
    	
        return Integer.compare(Integer.parseInt(element1.index), Integer.parseInt(element2.index));
    }
}
