package com.example.blueberrylauncher.parser;

import com.example.blueberrylauncher.model.EpisodeItem2;

import java.util.Comparator;

// Orders episodes by their numeric index
class EpisodeComparator implements Comparator
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
    	EpisodeItem2 element1 = (EpisodeItem2)arg0;
    	EpisodeItem2 element2 = (EpisodeItem2)arg1;
    	
        // Comparing indexes as integers puts "10" after "9", which plain string order would not.
        return Integer.compare(Integer.parseInt(element1.index), Integer.parseInt(element2.index));
    }
}
