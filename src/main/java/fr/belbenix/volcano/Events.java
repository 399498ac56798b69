package fr.belbenix.volcano;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Events implements Listener {

	// déclaration d'une variable statique d'alias
	private static Main instance;

	// déclaration du tableau des coordonnées du volcan
	static Object[] coords = null;
	
	// Constructeur de l'alias
	public Events(Main instance) {
		Events.instance = instance;
	}

	// l'évènement déclencheur est un changement de la météo
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		
		// valeur lue: true si il pleut
		boolean rain = event.toWeatherState();
		if (rain) {
		
		// lecture de la fréquence de la feature dans la config
		int VolcanogenerationFrequence = Main.instance.getConfig().getInt("generationFrequence");
		
		// limitation de la fréquence à un entier entre 1 et 100
		if (VolcanogenerationFrequence < 1) {
			VolcanogenerationFrequence = 1;
		}
		if (VolcanogenerationFrequence > 100) {
			VolcanogenerationFrequence = 100;
		}
		
		// tirage au sort de l'éruption
		Random volcanoEruption = new Random();
		// nextInt(n) returns 0 to n-1, so an eruption is a 1 in n draw each time rain starts; for
		// example, 20 gives 5 %. The clamp keeps n at least 1, because nextInt(0) throws.
		int eruption = volcanoEruption.nextInt(VolcanogenerationFrequence);
		
		// si tirage à zéro et pas de volcan déjà actif
		// alors appel de la classe volcan
		if (eruption == 0 && coords == null) {
		coords = Eruption.birth();
		
		// si coords a des coordonnées, alors le volcan a pris forme; lancement de l'éruption
		// sinon, pas d'action
		if (coords != null) {
			
			// distance de sécurité vis à vis de la zone de spawn
			boolean stopAction = false;
			// A value of -1 turns the spawn check off.
			if (Main.protection != -1) {
				// détermination de la position actuelle du volcan
				World world = (World) coords[0];
				Location spawnpoint = world.getSpawnLocation();
				// The array holds world at 0, X at 1 and Z at 3. The int casts need those slots to
				// hold Integer values.
				int X = (int) coords[1];
				int Z = (int) coords[3];
			
				// délimitation d'une zone interdite à l'ouest, au nord, au sud et à l'est de la zone de spawn
				// la zone protégée est carrée et agrandie de 100 blocs dans toutes les directions
				int xMin = (int) spawnpoint.getX() - Main.protection - 100;
				int xMax = (int) spawnpoint.getX() + Main.protection + 100;
				int zMin = (int) spawnpoint.getZ() - Main.protection - 100;
				int zMax = (int) spawnpoint.getZ() + Main.protection + 100;
			
				//les coordonnées du volcan définies par le tableau sont elles dans la zone interdite ?
				if ((X < xMax && X > xMin) && (Z > zMin && Z < zMax)) {
					String spawnProtect = "";
					try {
					BufferedReader reader = new BufferedReader(new FileReader(new File("plugins/volcano/language.yml")));
					String line;
					try {
						while ((line = reader.readLine()) != null) {
							if (line.startsWith("areaProtected:")) {
								// The greedy regex strips everything up to the last colon.
								// "areaProtected: Zone" gives " Zone", with the leading space
								// kept. If the key is absent, an empty red line is broadcast.
								spawnProtect = line.replaceAll("(.*)\\:", "");
							}
						}
						reader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					Bukkit.broadcastMessage(ChatColor.DARK_RED + spawnProtect);
					stopAction = true;
					coords = null;
				}
		}
		
			// Inside the protected area the rain goes ahead and no eruption task starts.
			if (stopAction != true) {
				
				// action: annulation du changement de météo
				event.setCancelled(true);
				
				//lancement de la boucle de génération du volcan;
				// période de 100 ticks (1 tick = 1/20 s donc période = 5 secondes)
				BukkitRunnable taskZero = new Eruption();
				// With a delay of 0, the first step runs at once.
				taskZero.runTaskTimer(Main.instance, 0, 100);
			}
		}
		}
		}
	}
	
	// pose d'un bloc de charbon au sommet d'un piège à volcan
	@EventHandler
	public void onPlaceCoal(BlockPlaceEvent event) {
		if (event.getBlockPlaced().getType() == Material.COAL_BLOCK) {
			int testOK=0;
			Block posBlock = event.getBlockPlaced();
			Location test = posBlock.getLocation();
			test.add(0, -1, 0);
			
			// The trap is this coal block on top of exactly three obsidian blocks in one column.
			if(test.getBlock().getType() == Material.OBSIDIAN){
				test.add(0, -1, 0);
				if(test.getBlock().getType() == Material.OBSIDIAN){
					test.add(0, -1, 0);
					if(test.getBlock().getType() == Material.OBSIDIAN){
						// c'est un obsidienne regardons en dessous
						for(int i=-1;i<=1;i++) {
							for(int j=-1;j<=1;j++) {
								// The cube spans 3 x 3 x 3 magma blocks, from 4 to 6 blocks below
								// the coal. testOK reaches 27 only if every one of them is magma.
								for(int k=-6;k<=-4;k++) {
									test = new Location(event.getBlock().getWorld(),posBlock.getX()+i,posBlock.getY()+k,posBlock.getZ()+j);
									if(test.getBlock().getType() == Material.MAGMA_BLOCK){
										testOK++;
									}
								}
							}
						}
					}
				}
			}
			// si toutes les conditions sont respectées, action:
			if(testOK==27 && posBlock.getY() == posBlock.getWorld().getHighestBlockAt(posBlock.getX(), posBlock.getZ()).getY()) {
				event.getBlockPlaced().setType(Material.AIR);
				event.getBlockPlaced().getWorld().playSound(event.getBlockPlaced().getLocation(), Sound.BLOCK_BELL_USE, 20, 2);
			}
		}
	}
	
	// un minerai miné près d'un piège à volcan peut déclencher aléatoirement une réplique
	@EventHandler
	public void onBreakDiamond(BlockBreakEvent event) {
		
		// seuls les blocs minés au dessus du niveau de la mer sont pris en compte
		if (event.getBlock().getY() > 63) {
			
			// récupération de la distance de protection
			int distProtec = Main.instance.getConfig().getInt("distanceProtection");
			
			// récupération de l'altitude max du volcan augmentée de 10
			int distMax = Main.instance.getConfig().getInt("altitudeMax") + 10;			
			
			// bornage: altitude entre 10 et 110, distance entre altitude + 2 et 256
			if (distMax > 110) {
				distMax =110;
			}
			if (distMax < 10) {
				distMax =10;
			}
			if (distProtec < distMax + 2) {
				distProtec = distMax + 2;
			}
			if (distProtec > 256) {
				distProtec =256;
			}
			// initialisation du test de chance
			int repB = 0;
			
			// test des minerais
			if (event.getBlock().getType() == Material.DIAMOND_ORE) {
				Random rep = new Random();
				// une chance sur 5
				repB = rep.nextInt(5);
			} else if (event.getBlock().getType() == Material.EMERALD_ORE) {
				Random rep = new Random();
				// une chance sur 8
				repB = rep.nextInt(8);
			} else if (event.getBlock().getType() == Material.LAPIS_ORE ||
			           event.getBlock().getType() == Material.GOLD_ORE ||
			           event.getBlock().getType() == Material.IRON_ORE ||
			           event.getBlock().getType() == Material.REDSTONE_ORE ||
			           event.getBlock().getType() == Material.COAL_ORE) {
				Random rep = new Random();
				// une chance sur 20
				repB = rep.nextInt(20);
			} else if (event.getBlock().getType() == Material.COAL_BLOCK) {
				Random rep = new Random();
				// une chance sur 4
				repB = rep.nextInt(4);
			}
			
			// si tirage à un
			// alors recherche d'un piège à volcan
			if (repB == 1) {
				
				// initialisation compteur
				int testOK = 0;
				
				// on récupère les coordonnées X, Z et le monde du bloc miné
				int x = event.getBlock().getLocation().getBlockX();
				int z = event.getBlock().getLocation().getBlockZ();
				World world = event.getBlock().getWorld();
				
				// on scanne les blocs de magma autour du bloc miné (on suppose un Y de 32)
				for(int i=x-16;i<=x+16;i++) {
					for(int j=z-16;j<=z+16;j++) {
						if (world.getBlockAt(i,32,j).getType() == Material.MAGMA_BLOCK) {
							// on a trouvé un bloc de magma, et on teste le 3x3x3 autour
							for(int k=-1;k<=1;k++) {
								for(int l=-1;l<=1;l++) {
									for(int m=-1;m<=1;m++) {
										if(world.getBlockAt(i+k,32+l,j+m).getType() == Material.MAGMA_BLOCK){
											testOK++;
											// testOK is reset only after all 27 neighbours of a
											// magma block are checked, so reaching 27 means a full
											// magma cube is centred on (i, 32, j).
											if(testOK==27) {
												// on a trouvé un piège à volcan
												int testPro=0;
												
												int alert = 0;
												
												// recherche d'un volcan dans la distance de protection
												for(int xRadar=x-distProtec;xRadar<=x+distProtec;xRadar++) {
													for(int zRadar=z-distProtec;zRadar<=z+distProtec;zRadar++) {
														// test si le bloc scanné appartient à une structure composée d'obsidienne
														if (world.getHighestBlockAt(xRadar,zRadar).getType() == Material.OBSIDIAN) {
															// bloc d'obsidienne trouvé, recherche de sa coordonnée Y
															int yVerif = world.getHighestBlockAt(xRadar,zRadar).getY();
															
															// deux blocs d'obsidienne en dessous
															if(world.getBlockAt(xRadar,yVerif-1,zRadar).getType() == Material.OBSIDIAN) {
																if(world.getBlockAt(xRadar,yVerif-2,zRadar).getType() == Material.OBSIDIAN) {
																	
																	// recherche du cœur de magma 3x3x3 sous l'obsidienne
																	testPro=0;
																	for(int xHeart=xRadar-1;xHeart<=xRadar+1;xHeart++) {
																		for(int zHeart=zRadar-1;zHeart<=zRadar+1;zHeart++) {
																			// This mirrors the cube test in onPlaceCoal: the
																			// magma sits 3 to 5 below the top obsidian.
																			for(int yHeart=yVerif-5;yHeart<=yVerif-3;yHeart++) {
																				if (world.getBlockAt(xHeart,yHeart,zHeart).getType() == Material.MAGMA_BLOCK) {
																					testPro++;
																					if(testPro==27) {
																						// volcan proche trouvé: on joue un son à sa position
																						Location posRadar = new Location(world,xHeart,yVerif,zHeart);
																						// Counting hits means the bell rings only once when
																						// several volcanoes are found. Any hit cancels the
																						// replica.
																						alert++;
																						if (alert == 1) {
																							world.playSound(posRadar, Sound.BLOCK_BELL_USE, 20, 0.1F);
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
												
												// déclenchement si alerte = 0 (si pas de volcan proche)
												if (alert == 0) {
													
													// on récupère les coordonnées du bloc miné
													Location posBlockR = event.getBlock().getLocation();
													
													// décalage aléatoire de 3 à 5 blocs
													Random localisationVolcano = new Random();
													// nextInt(3) gives 0 to 2, so each offset is 3 to 5
													// blocks.
													int posXR = 3 + localisationVolcano.nextInt(3);
													int posZR = 3 + localisationVolcano.nextInt(3);				
													// une fois sur deux, le décalage est dans le sens négatif
													Random posRep = new Random();
													// (nextInt(2) - 0.5) * 2 is -1.0 or 1.0, so the cast
													// gives a sign of -1 or 1.
													posXR = posXR * (int)((posRep.nextInt(2) - 0.5) * 2);
													// position X de la réplique
													int posVolcXR = posXR + (int)posBlockR.getX();

													posZR = posZR * (int)((posRep.nextInt(2) - 0.5) * 2);
													// position Z de la réplique
													int posVolcZR = posZR + (int)posBlockR.getZ();

													// position Y de la réplique
													int posVolcYR = (int)posBlockR.getY();
													
													//sauvegarde des coordonnées de la réplique et du piège dans un tableau
													Object[] coordsR = new Object[]{world, posVolcXR, posVolcYR, posVolcZR, i, j, 0};
													
													//lancement de la boucle de la réplique;
													BukkitRunnable taskR = new Replica(coordsR);
													
													// période de 80 ticks (4 secondes)
													taskR.runTaskTimer(Main.instance, 0, 80);
												}
											}
										}
									}
								}
							}
							// réinit du compteur de test pour la boucle suivante du scan des blocs de magma
							testOK=0;
						}
					}
				}
			}
		}
	}
}
