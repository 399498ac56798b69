package fr.belbenix.volcano;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Cools the volcano stored in Events.coords (world at index 0, centre X at 1, centre Z at 3).
 * Every scan covers the disc of radius distMax around that centre, from height 60 up to altMax.
 */
public class Colding extends BukkitRunnable {

	@SuppressWarnings("deprecation")
	public void run() {
		
		World world = (World) Events.coords[0];
		int X = (Integer) Events.coords[1];
		int Z = (Integer) Events.coords[3];
		
		// we get the volcano final height
		int altMax = Main.instance.getConfig().getInt("altitudeMax") + 60;
		// Clamped to 60..160, so distMax stays within 10..110; e.g. altitudeMax 80 gives altMax
		// 140 and distMax 90.
		if (altMax > 160) altMax = 160;
		if (altMax < 60) altMax = 60;

		// we calculate the final big crater radius
		int distMax = altMax - 50;
		
		int qtityOres = Main.instance.getConfig().getInt("quantityOres");
		if (qtityOres > 100) qtityOres = 100;
		// Clamped to 0..100 so chanceOre below stays between 450 and 50, and nextInt always gets a
		// positive bound.
		if (qtityOres < 0) qtityOres = 0;
		
		// Shared portal flag: each check that finds a portal resets it in its else branch, so it
		// is false again before the next check.
		boolean netherPortal = false;
		
        for (int i=X-distMax ; i<X+distMax ; i+=1){ // X coordinates
            for (int j=Z-distMax ; j<Z+distMax ; j+=1){ // z coordinates
            	// The strict < keeps the scan inside the circle rather than its bounding square.
            	if ((i-X)*(i-X) + (j-Z)*(j-Z) < distMax*distMax){
                	for (int k=60 ; k<altMax ; k+=1){
                		
                		int l = world.getHighestBlockAt(i, j).getY(); // get the hightest block

                		Random volcanoColding = new Random();
                		// Rolled per column and height, so each block cools independently.
                		int finalEruption = volcanoColding.nextInt(6); // random = 1 chance out of 6 to cool this block
                		if (finalEruption == 1){
                			
		            		// l is the top of the column; its lava is only replaced once obsidian
		            		// exists at height k in the same column.
		            		if (world.getBlockAt(i, l, j).getType() == Material.LAVA && world.getBlockAt(i, k, j).getType() == Material.OBSIDIAN){ // kill lava on top of volcano
		            			
		            			world.getBlockAt(i, l, j).setType(Material.DIRT);

		        	        	// we test if there is a nether portal around in order to not delete it
		        	        	for (int d=(i)-1 ; d<=(i)+1 ; d++){ // X coordinates
		        	    			for (int e=(j)-1 ; e<=(j)+1 ; e++){ // z coordinates
		        	    				for (int f=(k)-1 ; f<=(k)+1 ; f++){ // y coordinates
		            	            		if (world.getBlockAt(d, f, e).getType() == Material.NETHER_PORTAL) netherPortal = true;
		        	    				}
		        	    			}
		        	    		}
		        	    		// Skips any block with a portal in its 3x3x3 neighbourhood so the
		        	    		// portal frame survives.
		        	    		if (!netherPortal){
		        	    			
		        	    			world.getBlockAt(i, k, j).setType(Material.DIRT); // create dirt instead of obsidian
		        	    			
		        	    			// The ring one block below k only fills air and leaves
		        	    			// existing blocks in place.
		        	    			if (world.getBlockAt(i+1, k-1, j).getType() == Material.AIR) world.getBlockAt(i+1, k-1, j).setType(Material.DIRT); // create dirt all around the obsidian
		        	    			if (world.getBlockAt(i-1, k-1, j).getType() == Material.AIR) world.getBlockAt(i-1, k-1, j).setType(Material.DIRT);
		        	    			if (world.getBlockAt(i, k-1, j+1).getType() == Material.AIR) world.getBlockAt(i, k-1, j+1).setType(Material.DIRT);
		        	    			if (world.getBlockAt(i, k-1, j-1).getType() == Material.AIR) world.getBlockAt(i, k-1, j-1).setType(Material.DIRT);
		        	    		} else netherPortal = false;
		        	    	}
		            		if (world.getBlockAt(i, k, j).getType() == Material.MAGMA_BLOCK){ // fill the air around magma with dirt
		
		        	    		if (world.getBlockAt(i+1, k, j).getType() == Material.AIR) world.getBlockAt(i+1, k, j).setType(Material.DIRT);
		        	    		if (world.getBlockAt(i-1, k, j).getType() == Material.AIR) world.getBlockAt(i-1, k, j).setType(Material.DIRT);
		        	    		if (world.getBlockAt(i, k, j+1).getType() == Material.AIR) world.getBlockAt(i, k, j+1).setType(Material.DIRT);
		        	    		if (world.getBlockAt(i, k, j-1).getType() == Material.AIR) world.getBlockAt(i, k, j-1).setType(Material.DIRT);
		            		}

		            	}
                	}
            	}
            }
        }
        
        Random volcanoFinal = new Random();
		int finaly = volcanoFinal.nextInt(6); // random = 1 chance out of 6 to get a final eruption
		// Only this roll ends the cooling. The brace closing this if also encloses the rock and
		// grass pass, the state reset and cancel(), so every other run only does the cooling pass
		// above.
		if (finaly == 1){
		        for (int i=X-distMax ; i<X+distMax ; i+=1){ // X coordinates
		            for (int j=Z-distMax ; j<Z+distMax ; j+=1){ // z coordinates
		            	if ((i-X)*(i-X) + (j-Z)*(j-Z) < distMax*distMax){
		                	for (int k=60 ; k<altMax ; k+=1){
		                		
				            	// Lava is cleared before the magma conversion, so lava caves
				            	// created further down at the same height survive this pass.
				            	if (world.getBlockAt(i, k, j).getType() == Material.LAVA){ // delete lava
				            		world.getBlockAt(i, k, j).setType(Material.DIRT);
				            	}
				            	if (world.getBlockAt(i, k, j).getType() == Material.AIR){ // fill air under dirt
				            		if (world.getBlockAt(i, k+1, j).getType() == Material.DIRT) world.getBlockAt(i, k, j).setType(Material.DIRT);
				            	}
				            	
				            	if (world.getBlockAt(i, k, j).getType() == Material.MAGMA_BLOCK){ // magma convertion
				            		Random xception = new Random();
				            		// e.g. quantityOres 100 gives chanceOre 50: values 0..6 become
				            		// ores (0 and 6 both lapis), 7..16 a coal block, 17..18 a lava
				            		// cave, the rest stone.
				            		int chanceOre = 450 - 4*qtityOres; // at least 1 chance out of 450 to be an ore, less with more ores configured
				            		int rareMaterial = xception.nextInt(chanceOre); // random = 1 chance out of chanceOre to be an ore
				            		
				            		if (rareMaterial <= 6){ // convert to random ore !
		    		            		if (rareMaterial == 1){
		    		            			world.getBlockAt(i, k, j).setType(Material.DIAMOND_ORE);
		    		            		} else if (rareMaterial == 2){
		    		            			world.getBlockAt(i, k, j).setType(Material.EMERALD_ORE);
		    		            		} else if (rareMaterial == 3){
		    		            			world.getBlockAt(i, k, j).setType(Material.GOLD_ORE);
		    		            		} else if (rareMaterial == 4){
		    		            			world.getBlockAt(i, k, j).setType(Material.IRON_ORE);
		    		            		} else if (rareMaterial == 5){
		    		            			world.getBlockAt(i, k, j).setType(Material.REDSTONE_ORE);
		    		            		} else{
		    		            			world.getBlockAt(i, k, j).setType(Material.LAPIS_ORE);
		    		            		}
				            		} else if (rareMaterial <= 16){ // new coal block
			            				world.getBlockAt(i, k, j).setType(Material.COAL_BLOCK);
				            		} else if (rareMaterial <= 16 + (4 * chanceOre)/100){ // maximum 4% of chance to have a lava cave
				            			// we get some cave
				            			if (world.getBlockAt(i+1, k, j).getType() != Material.AIR &&  world.getBlockAt(i-1, k, j).getType() != Material.AIR && world.getBlockAt(i, k, j+1).getType() != Material.AIR && world.getBlockAt(i, k, j-1).getType() != Material.AIR) world.getBlockAt(i, k, j).setType(Material.LAVA);
				            		} else {
				            			world.getBlockAt(i, k, j).setType(Material.STONE);
				            		}
				            		

				            	}
				            	
				            	if (world.getBlockAt(i, k, j).getType() == Material.OBSIDIAN){ // obsidian convertion
				            		
				    	        	// we test if there is a nether portal around in order to not delete it
				            		for (int d=(i)-1 ; d<=(i)+1 ; d++){ // X coordinates
				            			for (int e=(j)-1 ; e<=(j)+1 ; e++){ // z coordinates
				            				for (int f=(k)-1 ; f<=(k)+1 ; f++){ // y coordinates
				    	            			if (world.getBlockAt(d, f, e).getType() == Material.NETHER_PORTAL) netherPortal = true;
				            				}
				            			}
		            				}
		    						// Unlike the cooling pass, the block above is set to dirt
		    						// unconditionally; the sides only fill air.
		    						if (!netherPortal){
    		    		            	// create dirt all around the obsidian
		    							world.getBlockAt(i, k+1, j).setType(Material.DIRT);
		    							if (world.getBlockAt(i+1, k, j).getType() == Material.AIR) world.getBlockAt(i+1, k, j).setType(Material.DIRT);
		    							if (world.getBlockAt(i-1, k, j).getType() == Material.AIR) world.getBlockAt(i-1, k, j).setType(Material.DIRT);
		    							if (world.getBlockAt(i, k, j+1).getType() == Material.AIR) world.getBlockAt(i, k, j+1).setType(Material.DIRT);
		    							if (world.getBlockAt(i, k, j-1).getType() == Material.AIR) world.getBlockAt(i, k, j-1).setType(Material.DIRT);
		    						} else netherPortal = false;
				            	}
		                	}
		            	}
		            }
		       }
		        
		    for (int i=X-distMax ; i<X+distMax ; i+=1){ // X coordinates
		        for (int j=Z-distMax ; j<Z+distMax ; j+=1){ // z coordinates
		           	if ((i-X)*(i-X) + (j-Z)*(j-Z) < distMax*distMax){
		           		
		           		int k = world.getHighestBlockAt(i, j).getY(); // get the hightest block
		           		
		        		for (int l=60 ; l<k ; l+=1){
		        			// Air between 60 and the top becomes stone only when the top block is
		        			// dirt, so columns capped by anything else stay open.
		        			if (world.getBlockAt(i, l, j).getType() == Material.AIR && world.getBlockAt(i, k, j).getType() == Material.DIRT){ // only re-create rocks after the final dirt
		        				world.getBlockAt(i, l, j).setType(Material.STONE);
		        			}
		        		}

		        		if (world.getHighestBlockAt(i, j).getType() == Material.DIRT){ // regenerate grass on top dirt
		        			Random grass = new Random();
		        			int grassOk = grass.nextInt(2); // 1 chance out of 2 to regenerate grass
		        			if (grassOk == 1){
		        				world.getHighestBlockAt(i, j).setType(Material.GRASS_BLOCK);
		                	}
		            	}
		        	}
		        }
		    }

	        // Clearing both lets /eruption and /forcecontinueeruption start again, since they
	        // check Events.coords == null and forcingtrue == false.
	        Main.forcingtrue = false;
	        Events.coords = null;

	        this.cancel();
		}
	}
}
