package fr.belbenix.volcano;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * This repeating task raises an eruption one level per run. It reads world, X, Y and Z from
 * Events.coords.
 */
public class Eruption extends BukkitRunnable
{       
        /**
         * This is shared by birth, rebirth and run, and run moves it upward.
         */
        static Location posVolcano = null; //zone de création de volcan
        private Plugin instance;
		
        public void run() 
        {
        	//lecture des coordonnées de l'éruption
			World world = (World)Events.coords[0];
            int X = (int)Events.coords[1];
            int Y = (int)Events.coords[2];
            int Z = (int)Events.coords[3];
            
            //limitation altitude éruption
            int altMax = Main.instance.getConfig().getInt("altitudeMax")+60; 
            // altitudeMax+60 is clamped to 60..160. For altitudeMax 50, altMax is 110 and distMax
            // is 60.
            if(altMax>160) altMax = 160;
            if(altMax<60) altMax = 60;
            
            int distMax = altMax-50;
            boolean netherPortal = false;
            
            //verification altitude
            if(Y<altMax)
            {
	            //origine du son
	            Random explosion = new Random();
	            // Values 1 to 3 get their own sound plus the huge explosion. Values 4 to 6 all
	            // play blaze burn without explosion particles.
	            int explosionSound = 1+explosion.nextInt(6);
	            if(explosionSound==1)world.playSound(posVolcano, Sound.ENTITY_GHAST_SHOOT, 20, 0.1F); 
	            else if(explosionSound==2)world.playSound(posVolcano, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 20, 0.1F);
	            else if(explosionSound==3)world.playSound(posVolcano, Sound.ENTITY_BLAZE_SHOOT, 20, 0.1F);
	            else world.playSound(posVolcano, Sound.ENTITY_BLAZE_BURN, 20, 0.1F);     
	            
	            // Bukkit's Location.add changes posVolcano itself. Each run therefore lifts the
	            // sound and particle origin one block, and the ghast and blaze spawns below follow
	            // it.
	            posVolcano = posVolcano.add(0,1,0);
	            
	            //origine des particules
	            if(explosionSound<=3)world.spawnParticle(Particle.EXPLOSION_HUGE,posVolcano, 5, 4, 4, 4, 1);
	            world.spawnParticle(Particle.CAMPFIRE_SIGNAL_SMOKE,posVolcano, 750, 0.8, 10, 0.8, 0.01); 
            
	          //création de l'entonnoire    
	            for(int i=X-distMax;i<X+distMax;i++) 
	        	{
	        		for(int j=Z-distMax;j<Z+distMax;j++) 
	        		{
	        			if((i-X)*(i-X)+(j-Z)*(j-Z)<distMax*distMax)
	        			{
			        		int k = world.getHighestBlockAt(i, j).getY();
	        	
			        		//lave qui coule
			        		if(world.getBlockAt(i, k, j).getType()==Material.LAVA)
			        		{	        			
			                        // Flowing lava puts magma under itself and, one level down,
			                        // gives each air neighbour a 1 in 3 chance of lava.
			                        if(world.getBlockAt(i, k-1, j).getType()!=Material.MAGMA_BLOCK)
			                        {
			                        	world.getBlockAt(i, k-1, j).setType(Material.MAGMA_BLOCK);
			                        }
			                        if(world.getBlockAt(i+1, k-1, j).getType()==Material.AIR)
			                        {
			                        	Random rd = new Random();
				            			int lavaTrue = 1+rd.nextInt(3);
				            			if(lavaTrue==1)
				            			{
				            				world.getBlockAt(i+1, k-1, j).setType(Material.LAVA);	
				            			}
			                        }
			                        if(world.getBlockAt(i-1, k-1, j).getType()==Material.AIR)
			                        {
			                        	Random rd = new Random();
				            			int lavaTrue = 1+rd.nextInt(3);
				            			if(lavaTrue==1)
				            			{
				            				world.getBlockAt(i-1, k-1, j).setType(Material.LAVA);	
				            			}
			                        }
			                        if(world.getBlockAt(i, k-1, j+1).getType()==Material.AIR)
			                        {
			                        	Random rd = new Random();
				            			int lavaTrue = 1+rd.nextInt(3);
				            			if(lavaTrue==1)
				            			{
				            				world.getBlockAt(i, k-1, j+1).setType(Material.LAVA);	
				            			}
			                        }
			                        if(world.getBlockAt(i, k-1, j-1).getType()==Material.AIR)
			                        {
			                        	Random rd = new Random();
				            			int lavaTrue = 1+rd.nextInt(3);
				            			if(lavaTrue==1)
				            			{
				            				world.getBlockAt(i, k-1, j-1).setType(Material.LAVA);	
				            			}
			                        }
			                        
			                        Random harden = new Random();
			            			// This hardens the lava top to obsidian one time in three. The
			            			// obsidian check below sees it on the same pass.
			            			int hardenTrue = harden.nextInt(3);
			            			if(hardenTrue==1)
			            			{
			            				world.getBlockAt(i, k, j).setType(Material.OBSIDIAN);	
			            			}
			        			}
			        			
		        				if(world.getBlockAt(i, k, j).getType()==Material.OBSIDIAN)
		        				{
		        					//création de soleil lance
		        					Random ligth = new Random();
			            			int ligthTrue = ligth.nextInt(640);
			            			
			            			for(int d = i-1; d<=i+1;d++) 
		        		        	{
		        		        		for(int e = j-1; e<=j+1;e++) 
		        		        		{
		        		        			for(int f = k-1; f<=k+1;f++) 
				        	        		{
		        		        				if(world.getBlockAt(d, f, e).getType()==Material.NETHER_PORTAL)
		        		        				{
		        		        					netherPortal = true;
		        		        				}
				        	        		}
			        					}
		        		        	}
			            			
			            			// A spike needs a 1 in 640 roll, no nether portal in the
			            			// surrounding 3x3x3, and a column top below distMax minus the
			            			// offset on both axes. With distMax 60, ten blocks off in X
			            			// means k < 50.
			            			if(ligthTrue==1
			            					&&k<(distMax-Math.abs(X-i))
			        	    				&&k<(distMax-Math.abs(Z-j))
			        	    				&&!netherPortal)
				            		{	    		      			
				            			world.getBlockAt(i, k, j).setType(Material.MAGMA_BLOCK);
				            			world.getBlockAt(i, k+1, j).setType(Material.MAGMA_BLOCK);
				            			world.getBlockAt(i, k+2, j).setType(Material.LAVA);
				            			Location posAlt = new Location(world,i,k+2,j);
				            			world.playSound(posAlt, Sound.ENTITY_BLAZE_SHOOT, 10, 0.2F);
				            			world.spawnParticle(Particle.EXPLOSION_NORMAL,posAlt, 5, 4, 4, 4, 1);
		    	    				}
			            			else
			            			{
			            				netherPortal = false;
			            			}
		        				}
		        				// After a spike, this also turns its middle magma into obsidian,
		        				// leaving magma, obsidian and lava from bottom to top.
		        				if(world.getBlockAt(i, k, j).getType()==Material.MAGMA_BLOCK)
		        				{
		        					world.getBlockAt(i, k+1, j).setType(Material.OBSIDIAN);
		        				}
		        				
		        				//déplacement lave pour alimenter le haut de l'entonnoire	        					
			        			for(int X2 = -4;X2<4;X2++) 
		        		    	{
		        		    		for(int Z2 = -4;Z2<4;Z2++) 
		        		    		{
		        		    				if(Math.abs(Z2)<=Math.abs(4-Math.abs(X2)))
		        		    				{
			        		    				if(world.getBlockAt(X+X2, Y, Z+Z2).getType()==Material.LAVA)
			        		    		    	{
			        		    				Random up = new Random();
			        		        			int upTrue = up.nextInt(16);
			        		        			if(upTrue==0)
			        		        			{
			        		        				world.getBlockAt(X+X2, Y, Z+Z2).setType(Material.MAGMA_BLOCK);
			        		        				world.getBlockAt(X+X2, Y+1, Z+Z2).setType(Material.LAVA);	
			        		        			}
			        		    		    	}
		        		    				}
		        		    		}
			        			}
	        			}
	        		}
	        	}
            }
    		
        	//le réceptacle monte
            Random up = new Random();
			// upTrue ranges over 0..|altMax-Y|, so the chance of stopping grows as Y nears altMax
			// and is certain at Y = altMax. With altMax 110, stopping needs Y above 73, and at Y =
			// 100 the odds are 3 in 11.
			int upTrue = up.nextInt(1+Math.abs(altMax-Y));
        	if(upTrue<=2
        			&&Y>(2*altMax/3)
        			)
        	{
        		BukkitRunnable taskTwo = new Colding();
    			// This hands over to Colding, run every 80 ticks, then stops this task.
    			taskTwo.runTaskTimer(Main.instance, 0, 80);
    			cancel();
        	}
        	else
        	{
        		//on jette des mobs dans les flemmes;
        		Random mobs = new Random();
    			// A roll of 1 in 64 spawns a ghast 8 blocks above the vent. Rolls of 0 and 2 to 8
    			// spawn a blaze offset 0 to 23 blocks in +x and +z only.
    			int mobsType = mobs.nextInt(64);
        		
        		if(mobsType==1)
        		{
        			Location ghastLoc = new Location(world, posVolcano.getX(), posVolcano.getY()+8, posVolcano.getZ());
    				world.spawnEntity(ghastLoc, EntityType.GHAST);
        		}
        		else
        		{
        			if(mobsType<=8)
        	    	{
        	    		Random xBlaze = new Random();
            			Random zBlaze = new Random();
            			int xB = xBlaze.nextInt(24);
            			int zB = zBlaze.nextInt(24);
            			Location blazeLoc = new Location(world, posVolcano.getX()+xB, posVolcano.getY()+1, posVolcano.getZ()+zB);
            			world.spawnEntity(blazeLoc, EntityType.BLAZE);
        	    		
        	    	}
        		}
        		
            	// Writing the next level back into the shared array makes the following run work
            	// one block higher.
            	Events.coords[2] = Y+1;       	       	
        	}   
               
        }
        
		/**
		 * This looks for a 3x3x3 magma chamber centred at y=32 within 16 blocks of the player. It
		 * returns {world, x, surface y, z} and sets posVolcano, or returns null.
		 */
		public static Object[] rebirth(Player sender) 
		{
			//liste de variables
			World world = sender.getWorld();
			int testOK = 0;
			
			//nous allons parcourir une zone de demi-longueur 16 de rayon et vers h = 32 pour déterminer les niveaux de magma qu'un volcan
			int x = sender.getLocation().getBlockX();
			int z = sender.getLocation().getBlockZ(); 
			for(int i = x-16; i<=x+16;i++)
			{
				for(int j = z-16; j<=z+16;j++) 
				{
					if(world.getBlockAt(i, 32, j).getType()==Material.MAGMA_BLOCK) //la hauteur est fixé à 32, à vous de changer les altiduges.
					{
						for(int n=-1;n<=1;n++)
						{
							for(int l=-1;l<=1;l++)
							{
								for(int m=-1;m<=1;m++)
								{
									
									if(world.getBlockAt(i+n, 32+l, j+m).getType()==Material.MAGMA_BLOCK)
									{
										testOK++;
										if(testOK==27)
										{
											//déterminer la coordonnée verticale où nous allons faire éclater la bulle
											int k = world.getHighestBlockAt(i, j).getY();
											//si nous trouvons les niveaux de magma nous renvoyons les données : monde, abscisse, ordonnée, et altitude.
											posVolcano = new Location(world, i, k, j);
											Object[] coord = {world, i, k, j};
											return coord;
										}
									}
									
								}
							}
						}
						testOK=0;
					}
				}
			}
			
			return null;
		}
        
        /**
         * This picks a spot around a random online player, with up to 32 attempts. It lays lava
         * and a magma chamber, announces them and returns {world, x, y, z}, or returns null.
         */
        public static Object[] birth() 
		{
        	//joueurs connectés
        	Collection<? extends Player> players = Bukkit.getOnlinePlayers(); 
			List<Player> connectedPlayers = (List<Player>) players;
			int howManyPlayers = connectedPlayers.size();
			
			//borne basse du rayon de recherche, dépendant de l'altitude max
			int distMax = Main.instance.getConfig().getInt("altitudeMax")+10;
			if(distMax>110)distMax=110;
			if(distMax<10)distMax=10;
			
			//rayon de recherche des volcans existants autour de l'emplacement choisi
			int distProtec = Main.instance.getConfig().getInt("distanceProtection");
			// This keeps the search for existing volcanoes wider than the funnel. With altitudeMax
			// 50, distMax is 60 and distProtec is at least 62.
			if(distProtec<distMax+2)distProtec=distMax+2;
			if(distProtec>256)distProtec=256;
			
			//au moins un joueur connecté
			if (howManyPlayers>0)
			{
				//nous allons parcourir un périmétre autour du joueur choisi au hasard, pour attribuer la position du volcan
			
				//arme l'alerte de la sirène magique, on pourra dire si la position est bonne on non
				int alert = 0;
				String spawnProtect = "";
				
				//quand on décide d'un emplacement on parcourt une boucle qui explore des localisations aléatoires dans un périmétre autour du joueur
				for (int i=0; i<32;i++)
				{
					//cette boucle va associer des positions différentes en abscisses et en ordonnées, en décidant de façon aléatoire le signe de X ou Z

					//longueurs distances de recherche en X et Z dans le monde Overworld
					//rayon minimum de recherche
					int radiusZero = Main.instance.getConfig().getInt("distanceMin");
					if(radiusZero<5)radiusZero = 5;
					if(radiusZero>128)radiusZero = 128;
					//largeur de la plage aléatoire au-delà du rayon minimum
					int radiusOne = Main.instance.getConfig().getInt("distanceMax")-radiusZero;
					if(radiusOne<1)radiusOne = 1;
					if(radiusOne>128)radiusOne = 128;

					// nous choisissons par selection aléatoire le joueur autour duquel l'éruption va se produire
					Random rdPlayer = new Random();
					int winner = rdPlayer.nextInt(howManyPlayers);
					Player selectedPlayer = connectedPlayers.get(winner);
					World selectedWorld = selectedPlayer.getWorld();
					// Only the Overworld is accepted, and the world must also be listed in
					// enableWorlds.
					if(selectedPlayer.getWorld().getEnvironment() != World.Environment.NORMAL)selectedWorld=null; //si le joueur n'est pas dans l'Overworld, nous ne le sélectionnons pas.
					ArrayList<String> enableWorlds = new ArrayList<String>(Main.instance.getConfig().getStringList("enableWorlds"));
					if(selectedWorld==null||!enableWorlds.contains(selectedWorld.getName()))continue;
					
					//choix au hasard des coordonnées de radar pour l'éruption autour du joueur
					Random localisationVolcano = new Random();
					// The offset lies in radiusZero..radiusZero+radiusOne-1. With distanceMin 20
					// and distanceMax 100, that is 20 to 99 blocks on each axis.
					int posX = radiusZero+localisationVolcano.nextInt(radiusOne);
					int posZ = radiusZero+localisationVolcano.nextInt(radiusOne);
					Random posVolc = new Random();
					// (nextInt(2)-0.5)*2 is -1.0 or 1.0, so this only picks the sign of the
					// offset.
					posX*=(int)((posVolc.nextInt(2)-0.5)*2); //deux abscisses possibles, +X ou -X
					int posVolcX = posX+(int)selectedPlayer.getLocation().getX();
					posZ*=(int)((posVolc.nextInt(2)-0.5)*2); //deux ordonnées possibles, +Z ou -Z
					int posVolcZ = posZ+(int)selectedPlayer.getLocation().getZ();
										
					int test = 0;
					//coordonnée de départ de l'éruption
					int posVolcY = selectedPlayer.getWorld().getHighestBlockAt(posVolcX, posVolcZ).getY();
					//verification altitude sol
					if(posVolcY<=80 && (selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.GRASS_BLOCK
							|| selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.STONE
							|| selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.LAVA
							|| selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.SAND
							|| selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.COARSE_DIRT
							|| selectedPlayer.getWorld().getBlockAt(posVolcX, posVolcY, posVolcZ).getType()==Material.PODZOL))
					{
						//recherche d'un volcan existant : colonne d'obsidienne au-dessus d'une chambre de magma

						for(int xRadar=posVolcX-distProtec ;xRadar<=posVolcX+distProtec;xRadar++)
						{
							// This scans (2*distProtec+1)^2 columns per attempt: 125*125 = 15625
							// at distProtec 62, and up to 513*513 = 263169 at 256.
							for(int zRadar=posVolcZ-distProtec;zRadar<=posVolcZ+distProtec;zRadar++)
							{
								if(selectedWorld.getHighestBlockAt(xRadar, zRadar).getType()==Material.OBSIDIAN)//bloc radar
								{
									int yVerif = selectedWorld.getHighestBlockAt(xRadar, zRadar).getY();
									if(selectedWorld.getBlockAt(xRadar, yVerif-1 , zRadar).getType()==Material.OBSIDIAN
											&&  selectedWorld.getBlockAt(xRadar, yVerif-2 , zRadar).getType()==Material.OBSIDIAN )
									{
										test=0;
										for(int xHeart=xRadar-1; xHeart<=xRadar+1;xHeart++) //chambre de 3x3x3 sous le niveau du bloc de verification
										{
											for(int zHeart=zRadar-1; zHeart<=zRadar+1;zHeart++) //chambre de 3x3x3 sous le niveau du bloc de verification
											{
												// A volcano is a three-block obsidian column topped
												// at yVerif over a 3x3x3 magma chamber from yVerif-5
												// to yVerif-3. test counts the chamber of one column,
												// so it reaches 27 only if the chamber is full.
												for(int yHeart=yVerif-5; yHeart<=yVerif-3; yHeart++)
												{
													if(selectedWorld.getBlockAt(xHeart, yHeart , zHeart).getType()==Material.MAGMA_BLOCK)
													{
														test++;
													}
												}
												if(test==27)
												{
													Location posRadar = new Location(selectedWorld,xHeart,yVerif,zHeart);
													alert++;
													// Only the first match in an attempt rings the bell.
													if(alert==1)selectedPlayer.getWorld().playSound(posRadar, Sound.BLOCK_BELL_USE, 20, 0.1F);
												}
												//fin de verification de la chambre
											}
										}
									}
								}
							}
						}
						
						//sinon l'émplacement est le bon , tous les paramètres sont ok.

						if(alert==0)
						{
							// posVolcano keeps the player's fractional x and z, while posVolcX and
							// posVolcZ add the truncated ones, so the two can differ by up to one
							// block.
							posVolcano = selectedPlayer.getLocation().add(posX,posVolcY-selectedPlayer.getLocation().getY(),posZ);
							World world = selectedPlayer.getWorld();
							
							//si la protection donnée par le serveur est désactivée, le lancer d'un rayon de lave près du joueur
							if(Main.protection==-1)
							{
								//création d'une lave pour l'éruption
								for(int X=-4;X<4;X++) 
								{
									for(int Z=-4;Z<4;Z++) 
									{
										if(Math.abs(Z)<=Math.abs(4-Math.abs(X)))
										{
											Random lava = new Random();
											// Each cell of the diamond gets lava half the time,
											// with a ghast shot for each one placed.
											int lavaYes = lava.nextInt(2);
											if(lavaYes!=0)
											{
												world.playSound(posVolcano, Sound.ENTITY_GHAST_SHOOT, 20, 0.1F);
												world.getBlockAt(posVolcX+X, posVolcY+1, posVolcZ+Z).setType(Material.LAVA);
											}
										}
									}
								}
	
								//mise en place du premier niveau de magma (3x3x3)
								for(int k=-1;k<=1;k++)
								{
									for(int l=-1;l<=1;l++)
									{
										for(int m=-1;m<=1;m++)
										{
											// The chamber is centred on y=32, so its layers span
											// 31 to 33. rebirth only looks for magma at y=32, so
											// this height and that search must change together.
											world.getBlockAt((int)posVolcano.getX()+k,32+l,(int)posVolcano.getZ()+m).setType(Material.MAGMA_BLOCK);
										}
									}
								}
								
								Object[] coord = {world, posVolcX, posVolcY, posVolcZ};
								i=16;
								//calcul de la distance horizontale au joueur
								int distanceVolcano = (int)Math.sqrt((posVolcX-selectedPlayer.getLocation().getX())*(posVolcX-selectedPlayer.getLocation().getX())+(posVolcZ-selectedPlayer.getLocation().getZ())*(posVolcZ-selectedPlayer.getLocation().getZ()));
								
			    				String sentence = "";
								String finalSentence = "";
								try
								{
									BufferedReader reader=new BufferedReader(new FileReader(new File("plugins/volcano/language.yml")));
									try 
									{
										String line;
										while ((line=reader.readLine())!=null)
										{
											if(line.startsWith("eruptionfound:"))
											{
												// The greedy pattern strips everything up to the
												// last colon, so the message cannot contain a colon,
												// and the space after the key is kept. If several
												// lines match, the last one wins.
												sentence = line.replaceAll("(.*)\\:", "");
											}
										}
										finalSentence = sentence.replaceAll("%nearestplayer%", selectedPlayer.getName());
										finalSentence = finalSentence.replaceAll("%distance%", Integer.toString(distanceVolcano));
										reader.close();
									}
									catch (IOException e) {e.printStackTrace();}
								}
								catch (FileNotFoundException e1) {e1.printStackTrace();}
								// If the language file is missing or has no eruptionfound line,
								// only the colour code is broadcast.
								Bukkit.broadcastMessage(ChatColor.DARK_RED+finalSentence);
								return coord;
							}
								
							//si la protection n'est pas désactivée, nous continuons plus profondemment dans le programme
							boolean stopAction=false; //au départ rien n'empêche l'éruption
							
							Location spawnpoint = world.getSpawnLocation();
				            
				            //les coordonnées horizontales où sera produit le volcan
						    int X = posVolcX, Z = posVolcZ;
						    //création d'une zone de préservation autour du spawn
						    
						    int xMin = (int) spawnpoint.getX() - Main.protection - 100;
						    int xMax = (int) spawnpoint.getX() + Main.protection + 100;
						    int zMin = (int) spawnpoint.getZ() - Main.protection - 100;
						    int zMax = (int) spawnpoint.getZ() + Main.protection + 100;
						    
						    //test si le volcan est dans la zone, si oui on annule l'éruption
					    	if (X < xMax && X > xMin && Z > zMin && Z < zMax)
				            {
					    		try
					    		{
					    			//on chope les paroles de la protection de spawn
					    			BufferedReader reader=new BufferedReader(new FileReader(new File("plugins/volcano/language.yml")));
									try 
									{
										String line;
										while ((line=reader.readLine())!=null)
										{
											if(line.startsWith("areaProtected:"))
											{
												spawnProtect = line.replaceAll("(.*)\\:", "");
											}
										}
										reader.close();
									}
									catch (IOException e) {e.printStackTrace();}
					    		}
					    		catch (FileNotFoundException e1) {e1.printStackTrace();}
					    		
					        	// This attempt ends without a volcano and the loop tries another
					        	// spot.
					        	stopAction=true;
				            }
					    	
					    	//sinon il s'allume
					    	if(!stopAction)//donc s'il n'est pas en stopAction
					    	{
					    		//création d'une lave pour l'éruption
								for(int craterX=-4;craterX<4;craterX++) 
								{
									for(int craterZ=-4;craterZ<4;craterZ++) 
									{
										if(Math.abs(craterZ)<=Math.abs(4-Math.abs(craterX)))
										{
											Random lava = new Random();
											int lavaYes = lava.nextInt(2);
											if(lavaYes!=0)
											{
												world.playSound(posVolcano, Sound.ENTITY_GHAST_SHOOT, 20, 0.1F);
												world.getBlockAt(posVolcX+craterX, posVolcY+1, posVolcZ+craterZ).setType(Material.LAVA);
											}
										}
									}
								}
	
								//mise en place du premier niveau de magma (3x3x3)
								for(int k=-1;k<=1;k++)
								{
									for(int l=-1;l<=1;l++)
									{
										for(int m=-1;m<=1;m++)
										{
											// This is the same fixed y=32 chamber as in the branch
											// with protection off, and rebirth depends on this
											// height.
											world.getBlockAt((int)posVolcano.getX()+k,32+l,(int)posVolcano.getZ()+m).setType(Material.MAGMA_BLOCK);
										}
									}
								}
								
								Object[] coord = {world, posVolcX, posVolcY, posVolcZ};
								i=16;
								//calcul de la distance horizontale au joueur
								int distanceVolcano = (int)Math.sqrt((posVolcX-selectedPlayer.getLocation().getX())*(posVolcX-selectedPlayer.getLocation().getX())+(posVolcZ-selectedPlayer.getLocation().getZ())*(posVolcZ-selectedPlayer.getLocation().getZ()));
								
			    				String sentence = "";
								String finalSentence = "";
								try
								{
									BufferedReader reader=new BufferedReader(new FileReader(new File("plugins/volcano/language.yml")));
									try 
									{
										String line;
										while ((line=reader.readLine())!=null)
										{
											if(line.startsWith("eruptionfound:"))
											{
												sentence = line.replaceAll("(.*)\\:", "");
											}
										}
										finalSentence = sentence.replaceAll("%nearestplayer%", selectedPlayer.getName());
										finalSentence = finalSentence.replaceAll("%distance%", Integer.toString(distanceVolcano));
										reader.close();
									}
									catch (IOException e) {e.printStackTrace();}
								}
								catch (FileNotFoundException e1) {e1.printStackTrace();}
								Bukkit.broadcastMessage(ChatColor.DARK_RED+finalSentence);
								return coord;
					    	}
						}
						else//alerte activée
						{
							// This is cleared so the next attempt does not inherit this one's
							// match.
							alert = 0;//alerte désactivée
						}
					}//fin de if altitude
				}//fin de boucle for
				// This is reached only when no attempt succeeded. spawnProtect is empty unless
				// some attempt fell in the spawn zone.
				Bukkit.broadcastMessage(ChatColor.DARK_RED+spawnProtect);
	   		}//fin de if joueurs connectés
			return null;
		}	
}
