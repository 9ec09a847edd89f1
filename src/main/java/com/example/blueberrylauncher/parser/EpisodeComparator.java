package com.example.blueberrylauncher.parser;

import com.example.blueberrylauncher.model.EpisodeLink;

import java.util.Comparator;

// Orders episodes by their numeric index
class EpisodeComparator implements Comparator
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
    	EpisodeLink element1 = (EpisodeLink)arg0;
    	EpisodeLink element2 = (EpisodeLink)arg1;
    	
        // Comparing indexes as integers puts "10" after "9", which plain string order would not.
        return Integer.compare(Integer.parseInt(element1.index), Integer.parseInt(element2.index));
    }
}
